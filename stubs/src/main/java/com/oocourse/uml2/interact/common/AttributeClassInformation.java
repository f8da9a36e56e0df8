// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.common;

/**
 * An attribute's name paired with the name of the class that declares it.
 */
public class AttributeClassInformation {
    private final String attributeName;
    private final String className;

    public AttributeClassInformation(String attributeName, String className) {
        this.attributeName = attributeName;
        this.className = className;
    }

    @Override
    public String toString() {
        return className + "." + attributeName;
    }
}
