// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.exceptions.user;

public class ClassNotFoundException extends Exception {
    public ClassNotFoundException(String className) {
        super("Class \"" + className + "\" is not found");
    }
}
