/*
 * Builds the sequence-diagram model from a flat array of UML elements and answers collaboration
 * queries by interaction name. The constructor runs three passes: interactions are registered
 * first, lifelines are then attached to their parent interaction, and messages come last, so each
 * message's target lifeline already exists. Each query resolves the name through name2Interaction,
 * rejects an unknown or shared name, and passes the work to the one matching MyUmlInteraction.
 */
package app.prinenor;

import com.oocourse.uml2.interact.exceptions.user.InteractionDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.InteractionNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.LifelineDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.LifelineNotFoundException;
import com.oocourse.uml2.interact.format.UmlCollaborationInteraction;
import com.oocourse.uml2.models.common.ElementType;
import com.oocourse.uml2.models.elements.UmlElement;
import com.oocourse.uml2.models.elements.UmlLifeline;
import com.oocourse.uml2.models.elements.UmlMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmlInteractionManager implements UmlCollaborationInteraction {

    // <id, MyUmlInteraction>
    private Map<String, MyUmlInteraction> id2Interaction = new HashMap<>();

    // <name, MyUmlInteraction>
    private Map<String, ArrayList<MyUmlInteraction>> name2Interaction = new HashMap<>();

    /**
     * Element types other than interaction, lifeline and message are dropped in the first pass and
     * never reach the later lists.
     */
    public UmlInteractionManager(UmlElement... elements) {
        List<UmlElement> oneStepList = new ArrayList<>();
        List<UmlElement> twoStepList = new ArrayList<>();
        for (UmlElement elem : elements) {
            if (elem.getElementType() == ElementType.UML_INTERACTION) {
                String id = elem.getId();
                String name = elem.getName();
                MyUmlInteraction myUmlInteraction = new MyUmlInteraction(id, name);
                this.id2Interaction.put(id, myUmlInteraction);
                if (!name2Interaction.containsKey(name)) {
                    name2Interaction.put(name, new ArrayList<>());
                }
                name2Interaction.get(name).add(myUmlInteraction);
            } else if (elem.getElementType() == ElementType.UML_LIFELINE
                    || elem.getElementType() == ElementType.UML_MESSAGE) {
                oneStepList.add(elem);
            }
        }

        for (UmlElement elem : oneStepList) {
            if (elem.getElementType() == ElementType.UML_LIFELINE) {
                String parentId = elem.getParentId();
                // A lifeline's parent id must name an interaction registered in the first pass;
                // otherwise get returns null and addLifeline throws NullPointerException.
                MyUmlInteraction myUmlInteraction = this.id2Interaction.get(parentId);
                myUmlInteraction.addLifeline((UmlLifeline) elem);
            } else {
                // UmlMessage
                twoStepList.add(elem);
            }
        }

        // Every element left here is a message, since the first pass let through only lifelines
        // and messages and the second pass took the lifelines; the cast relies on that.
        for (UmlElement elem : twoStepList) {
            String parentId = elem.getParentId();
            // Messages follow the same parent rule as lifelines: the parent id is looked up as an
            // interaction id.
            MyUmlInteraction myUmlInteraction = this.id2Interaction.get(parentId);
            myUmlInteraction.addMessage((UmlMessage) elem);
        }
    }


    @Override
    public int getParticipantCount(String interactionName)
            throws InteractionNotFoundException, InteractionDuplicatedException {
        // The name map gets a list only when an interaction with that name exists, so a present
        // key always has a non-empty list.
        if (!this.name2Interaction.containsKey(interactionName)) {
            throw new InteractionNotFoundException(interactionName);
        }

        List<MyUmlInteraction> interactionList = this.name2Interaction.get(interactionName);
        // Two interactions sharing a name are ambiguous, so the query fails instead of picking
        // one.
        if (interactionList.size() > 1) {
            throw new InteractionDuplicatedException(interactionName);
        }

        MyUmlInteraction myUmlInteraction = interactionList.get(0);
        return myUmlInteraction.getParticipantCount();
    }

    @Override
    public int getMessageCount(String interactionName)
            throws InteractionNotFoundException, InteractionDuplicatedException {
        if (!this.name2Interaction.containsKey(interactionName)) {
            throw new InteractionNotFoundException(interactionName);
        }

        List<MyUmlInteraction> interactionList = this.name2Interaction.get(interactionName);
        if (interactionList.size() > 1) {
            throw new InteractionDuplicatedException(interactionName);
        }

        MyUmlInteraction myUmlInteraction = interactionList.get(0);
        return myUmlInteraction.getMessageCount();
    }

    @Override
    public int getIncomingMessageCount(String interactionName, String lifelineName)
            throws InteractionNotFoundException, InteractionDuplicatedException,
            LifelineNotFoundException, LifelineDuplicatedException {
        if (!this.name2Interaction.containsKey(interactionName)) {
            throw new InteractionNotFoundException(interactionName);
        }

        List<MyUmlInteraction> interactionList = this.name2Interaction.get(interactionName);
        if (interactionList.size() > 1) {
            throw new InteractionDuplicatedException(interactionName);
        }

        MyUmlInteraction myUmlInteraction = interactionList.get(0);
        // Lifeline errors from the interaction carry its own name, which the single-match check
        // makes equal to interactionName; they are rethrown with the queried interaction and
        // lifeline names.
        int msgCount = 0;
        try {
            msgCount = myUmlInteraction.getIncomingMessageCount(lifelineName);
        } catch (LifelineNotFoundException e) {
            throw new LifelineNotFoundException(interactionName, lifelineName);
        } catch (LifelineDuplicatedException e) {
            throw new LifelineDuplicatedException(interactionName, lifelineName);
        }

        return msgCount;
    }

}
