/*
 * Builds a traffic-light state machine, a machine with two states of one name and two machines
 * sharing a name, then checks state, transition and reachable-state counts and which error each
 * bad name gives.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.oocourse.uml2.interact.exceptions.user.StateDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.StateMachineDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.StateMachineNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.StateNotFoundException;
import com.oocourse.uml2.models.common.ElementType;
import com.oocourse.uml2.models.elements.UmlElement;
import com.oocourse.uml2.models.elements.UmlTransition;
import org.junit.jupiter.api.Test;

/**
 * State machine queries. Traffic: start -> Red -> Green -> Yellow -> Red, Yellow -> end,
 * Off -> end. Dup holds two states named A; two machines are named Twin.
 */
class StateMachineTest {
    /**
     * UmlTransition takes id, region id, name, source and target; states sit in region r1, which
     * sits in sm1, so the counts expect a machine's states and transitions to be found through its
     * region.
     */
    private static final MyGeneralInteraction MODEL = new MyGeneralInteraction(
            // Elements in no particular order: the manager sorts them out in passes.
            new UmlTransition("t1", "r1", null, "s0", "s1"),
            element(ElementType.UML_STATE, "s1", "r1", "Red"),
            element(ElementType.UML_REGION, "r1", "sm1", null),
            element(ElementType.UML_STATE_MACHINE, "sm1", "m", "Traffic"),
            element(ElementType.UML_PSEUDOSTATE, "s0", "r1", null),
            element(ElementType.UML_STATE, "s2", "r1", "Green"),
            element(ElementType.UML_STATE, "s3", "r1", "Yellow"),
            element(ElementType.UML_STATE, "s4", "r1", "Off"),
            element(ElementType.UML_FINAL_STATE, "s5", "r1", "end"),
            new UmlTransition("t2", "r1", null, "s1", "s2"),
            new UmlTransition("t3", "r1", null, "s2", "s3"),
            new UmlTransition("t4", "r1", null, "s3", "s1"),
            new UmlTransition("t5", "r1", null, "s3", "s5"),
            new UmlTransition("t6", "r1", null, "s4", "s5"),
            element(ElementType.UML_STATE_MACHINE, "sm2", "m", "Dup"),
            element(ElementType.UML_REGION, "r2", "sm2", null),
            element(ElementType.UML_STATE, "s6", "r2", "A"),
            element(ElementType.UML_STATE, "s7", "r2", "A"),
            element(ElementType.UML_STATE_MACHINE, "sm3", "m", "Twin"),
            element(ElementType.UML_STATE_MACHINE, "sm4", "m", "Twin"));

    /**
     * The parent id is passed in because states hang off regions and regions off machines.
     */
    private static UmlElement element(ElementType type, String id, String parentId, String name) {
        return new UmlElement(type, id, parentId, name);
    }

    @Test
    void stateCount() throws Exception {
        // s0 to s5 give 6: Red, Green, Yellow and Off, plus the pseudostate s0 and the final state
        // end.
        assertEquals(6, MODEL.getStateCount("Traffic"));
    }

    @Test
    void transitionCount() throws Exception {
        // t1 to t6 all sit in r1.
        assertEquals(6, MODEL.getTransitionCount("Traffic"));
    }

    @Test
    void subsequentStateCount() throws Exception {
        // Off reaches only end, through t6.
        assertEquals(1, MODEL.getSubsequentStateCount("Traffic", "Off"));
        // end has no outgoing transition, so nothing follows it.
        assertEquals(0, MODEL.getSubsequentStateCount("Traffic", "end"));
    }

    /**
     * States are counted once each however often the cycle could be walked; a state counts itself
     * only when a path leads back to it, and the start s0, which no transition targets, is never
     * reached.
     */
    @Test
    void subsequentStatesThroughACycle() throws Exception {
        // Green, Yellow, end, and Red itself by way of Yellow.
        assertEquals(4, MODEL.getSubsequentStateCount("Traffic", "Red"));
    }

    @Test
    void notFoundBeforeDuplicated() {
        assertThrows(StateMachineNotFoundException.class, () -> MODEL.getStateCount("Nobody"));
        assertThrows(StateMachineDuplicatedException.class, () -> MODEL.getStateCount("Twin"));
        assertThrows(StateMachineNotFoundException.class,
                () -> MODEL.getTransitionCount("Nobody"));
        assertThrows(StateMachineDuplicatedException.class,
                () -> MODEL.getTransitionCount("Twin"));
        assertThrows(StateMachineNotFoundException.class,
                () -> MODEL.getSubsequentStateCount("Nobody", "A"));
        // The machine is checked before the state.
        assertThrows(StateMachineDuplicatedException.class,
                () -> MODEL.getSubsequentStateCount("Twin", "Nobody"));
        // Dup is a single machine, so the lookup goes on to its states, where Nobody matches none
        // and A matches both s6 and s7.
        assertThrows(StateNotFoundException.class,
                () -> MODEL.getSubsequentStateCount("Dup", "Nobody"));
        assertThrows(StateDuplicatedException.class,
                () -> MODEL.getSubsequentStateCount("Dup", "A"));
    }
}
