// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.exceptions.user;

public class AttributeDuplicatedException extends Exception {
    public AttributeDuplicatedException(String className, String attributeName) {
        super("Attribute \"" + attributeName + "\" of class \"" + className + "\" is duplicated");
    }
}
