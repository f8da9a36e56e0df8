// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.exceptions.user;

public class ClassDuplicatedException extends Exception {
    public ClassDuplicatedException(String className) {
        super("Class \"" + className + "\" is duplicated");
    }
}
