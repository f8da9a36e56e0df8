// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.elements;

import com.oocourse.uml2.models.common.ElementType;

public class UmlMessage extends UmlElement {
    private final String target;

    public UmlMessage(String id, String parentId, String name, String target) {
        super(ElementType.UML_MESSAGE, id, parentId, name);
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
