// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.common;

/**
 * ALL counts a class's attributes with those of its ancestors; SELF_ONLY its own alone.
 */
public enum AttributeQueryType {
    ALL,
    SELF_ONLY
}
