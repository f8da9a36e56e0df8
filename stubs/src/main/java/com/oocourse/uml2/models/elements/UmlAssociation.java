// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.elements;

import com.oocourse.uml2.models.common.ElementType;

public class UmlAssociation extends UmlElement {
    private final String end1;
    private final String end2;

    public UmlAssociation(String id, String parentId, String name, String end1, String end2) {
        super(ElementType.UML_ASSOCIATION, id, parentId, name);
        this.end1 = end1;
        this.end2 = end2;
    }

    public String getEnd1() {
        return end1;
    }

    public String getEnd2() {
        return end2;
    }
}
