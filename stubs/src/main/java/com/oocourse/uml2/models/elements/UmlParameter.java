// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.elements;

import com.oocourse.uml2.models.common.ElementType;
import com.oocourse.uml2.models.common.Direction;

public class UmlParameter extends UmlElement {
    private final Direction direction;

    public UmlParameter(String id, String parentId, String name, Direction direction) {
        super(ElementType.UML_PARAMETER, id, parentId, name);
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }
}
