// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.elements;

import com.oocourse.uml2.models.common.ElementType;

public class UmlLifeline extends UmlElement {
    public UmlLifeline(String id, String parentId, String name) {
        super(ElementType.UML_LIFELINE, id, parentId, name);
    }
}
