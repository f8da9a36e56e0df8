// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.elements;

import com.oocourse.uml2.models.common.ElementType;

/**
 * One element of a UML model. Kinds with nothing beyond id, parent and name (class, interface,
 * state machine, region, states, interaction) are plain UmlElements of their type.
 */
public class UmlElement {
    private final ElementType elementType;
    private final String id;
    private final String parentId;
    private final String name;

    public UmlElement(ElementType elementType, String id, String parentId, String name) {
        this.elementType = elementType;
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public ElementType getElementType() {
        return elementType;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
