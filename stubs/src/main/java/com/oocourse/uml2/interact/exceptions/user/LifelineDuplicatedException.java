// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.exceptions.user;

public class LifelineDuplicatedException extends Exception {
    public LifelineDuplicatedException(String interactionName, String lifelineName) {
        super("Lifeline \"" + lifelineName
                + "\" of interaction \"" + interactionName + "\" is duplicated");
    }
}
