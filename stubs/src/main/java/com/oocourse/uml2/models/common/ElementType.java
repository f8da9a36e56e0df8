// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.common;

public enum ElementType {
    UML_CLASS,
    UML_INTERFACE,
    UML_ATTRIBUTE,
    UML_OPERATION,
    UML_PARAMETER,
    UML_GENERALIZATION,
    UML_INTERFACE_REALIZATION,
    UML_ASSOCIATION,
    UML_ASSOCIATION_END,
    UML_STATE_MACHINE,
    UML_REGION,
    UML_STATE,
    UML_PSEUDOSTATE,
    UML_FINAL_STATE,
    UML_TRANSITION,
    UML_INTERACTION,
    UML_LIFELINE,
    UML_MESSAGE
}
