// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.common;

public enum OperationQueryType {
    RETURN,
    NON_RETURN,
    PARAM,
    NON_PARAM
}
