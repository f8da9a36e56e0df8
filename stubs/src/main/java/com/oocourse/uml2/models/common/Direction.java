// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.common;

public enum Direction {
    IN,
    OUT,
    INOUT,
    RETURN
}
