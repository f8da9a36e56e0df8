// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.exceptions.user;

public class InteractionNotFoundException extends Exception {
    public InteractionNotFoundException(String interactionName) {
        super("Interaction \"" + interactionName + "\" is not found");
    }
}
