// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.models.elements;

import com.oocourse.uml2.models.common.ElementType;

/**
 * An element that leads from a source element to a target element, both given by id.
 */
abstract class UmlDirectedElement extends UmlElement {
    private final String source;
    private final String target;

    UmlDirectedElement(ElementType elementType, String id, String parentId, String name,
            String source, String target) {
        super(elementType, id, parentId, name);
        this.source = source;
        this.target = target;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }
}
