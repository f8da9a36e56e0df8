// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.format;

/**
 * Every query that the runner may send: class diagram, state chart and collaboration.
 */
public interface UmlGeneralInteraction
        extends UmlClassModelInteraction, UmlStateChartInteraction, UmlCollaborationInteraction {
}
