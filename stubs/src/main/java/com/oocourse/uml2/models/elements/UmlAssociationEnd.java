// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.elements;

import com.oocourse.uml2.models.common.ElementType;

public class UmlAssociationEnd extends UmlElement {
    private final String reference;

    public UmlAssociationEnd(String id, String parentId, String name, String reference) {
        super(ElementType.UML_ASSOCIATION_END, id, parentId, name);
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }
}
