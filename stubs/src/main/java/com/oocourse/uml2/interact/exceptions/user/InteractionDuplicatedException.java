// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.exceptions.user;

public class InteractionDuplicatedException extends Exception {
    public InteractionDuplicatedException(String interactionName) {
        super("Interaction \"" + interactionName + "\" is duplicated");
    }
}
