// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.elements;

import com.oocourse.uml2.models.common.ElementType;
import com.oocourse.uml2.models.common.Visibility;

public class UmlAttribute extends UmlElement {
    private final Visibility visibility;

    public UmlAttribute(String id, String parentId, String name, Visibility visibility) {
        super(ElementType.UML_ATTRIBUTE, id, parentId, name);
        this.visibility = visibility;
    }

    public Visibility getVisibility() {
        return visibility;
    }
}
