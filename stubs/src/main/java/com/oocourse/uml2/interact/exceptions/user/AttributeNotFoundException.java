// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.exceptions.user;

public class AttributeNotFoundException extends Exception {
    public AttributeNotFoundException(String className, String attributeName) {
        super("Attribute \"" + attributeName + "\" of class \"" + className + "\" is not found");
    }
}
