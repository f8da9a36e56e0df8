/*
 * Builds one interaction with three lifelines and five messages, one with a repeated lifeline name
 * and a message to no lifeline, and two interactions sharing a name, then checks participant,
 * message and incoming-message counts and which error each bad name gives.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.oocourse.uml2.interact.exceptions.user.InteractionDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.InteractionNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.LifelineDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.LifelineNotFoundException;
import com.oocourse.uml2.models.common.ElementType;
import com.oocourse.uml2.models.elements.UmlElement;
import com.oocourse.uml2.models.elements.UmlLifeline;
import com.oocourse.uml2.models.elements.UmlMessage;
import org.junit.jupiter.api.Test;

/**
 * Interaction queries. Order: client, server and db, with five messages, three into server.
 * Dup holds two lifelines named x and a lost message; two interactions are named Twin.
 */
class InteractionTest {
    /**
     * UmlMessage takes id, interaction id, name and target lifeline id, so ms1 and ms5 both go to
     * l2 (server) under the same name ask, and ms4 goes back to l1 (client).
     */
    private static final MyGeneralInteraction MODEL = new MyGeneralInteraction(
            // Elements in no particular order: the manager sorts them out in passes.
            new UmlMessage("ms1", "in1", "ask", "l2"),
            new UmlLifeline("l1", "in1", "client"),
            element("in1", "Order"),
            new UmlLifeline("l2", "in1", "server"),
            new UmlLifeline("l3", "in1", "db"),
            new UmlMessage("ms2", "in1", "query", "l3"),
            new UmlMessage("ms3", "in1", "rows", "l2"),
            new UmlMessage("ms4", "in1", "reply", "l1"),
            new UmlMessage("ms5", "in1", "ask", "l2"),
            element("in2", "Dup"),
            new UmlLifeline("l4", "in2", "x"),
            new UmlLifeline("l5", "in2", "x"),
            // A lost message: its target is no lifeline.
            new UmlMessage("ms6", "in2", "lost", "end1"),
            element("in3", "Twin"),
            element("in4", "Twin"));

    /**
     * Every interaction shares the parent id m.
     */
    private static UmlElement element(String id, String name) {
        return new UmlElement(ElementType.UML_INTERACTION, id, "m", name);
    }

    @Test
    void participantCount() throws Exception {
        // Only l1, l2 and l3 have in1 as parent; Dup's lifelines aren't counted.
        assertEquals(3, MODEL.getParticipantCount("Order"));
    }

    @Test
    void messageCount() throws Exception {
        assertEquals(5, MODEL.getMessageCount("Order"));
        // The lost message ms6 still counts for Dup, though no lifeline receives it.
        assertEquals(1, MODEL.getMessageCount("Dup"));
    }

    @Test
    void incomingMessageCount() throws Exception {
        // ms1, ms3 and ms5 target l2; ms5 repeats ms1's name and still counts, giving 3.
        assertEquals(3, MODEL.getIncomingMessageCount("Order", "server"));
    }

    @Test
    void notFoundBeforeDuplicated() {
        assertThrows(InteractionNotFoundException.class,
                () -> MODEL.getParticipantCount("Nobody"));
        assertThrows(InteractionDuplicatedException.class,
                () -> MODEL.getParticipantCount("Twin"));
        assertThrows(InteractionNotFoundException.class, () -> MODEL.getMessageCount("Nobody"));
        assertThrows(InteractionDuplicatedException.class, () -> MODEL.getMessageCount("Twin"));
        assertThrows(InteractionNotFoundException.class,
                () -> MODEL.getIncomingMessageCount("Nobody", "x"));
        // The interaction is checked before the lifeline.
        assertThrows(InteractionDuplicatedException.class,
                () -> MODEL.getIncomingMessageCount("Twin", "Nobody"));
        // Dup is a single interaction, so the lookup goes on to its lifelines, where Nobody
        // matches none and x matches both l4 and l5.
        assertThrows(LifelineNotFoundException.class,
                () -> MODEL.getIncomingMessageCount("Dup", "Nobody"));
        assertThrows(LifelineDuplicatedException.class,
                () -> MODEL.getIncomingMessageCount("Dup", "x"));
    }
}
