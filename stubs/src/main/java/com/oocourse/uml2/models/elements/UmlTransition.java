// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.elements;

import com.oocourse.uml2.models.common.ElementType;

public class UmlTransition extends UmlDirectedElement {
    public UmlTransition(String id, String parentId, String name,
            String source, String target) {
        super(ElementType.UML_TRANSITION, id, parentId, name, source, target);
    }
}
