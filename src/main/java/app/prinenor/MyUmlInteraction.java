/*
 * Models one interaction of a sequence diagram: its lifelines, indexed by id and grouped by name,
 * and its messages, indexed by id. The manager adds all lifelines before any message, so
 * addMessage can find the target lifeline, which then records the message as incoming. Participant
 * and message counts are map sizes. Per-lifeline incoming counts go through the name index, where
 * a list of more than one lifeline marks a duplicated name.
 */
package app.prinenor;

import com.oocourse.uml2.interact.exceptions.user.LifelineDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.LifelineNotFoundException;
import com.oocourse.uml2.models.elements.UmlLifeline;
import com.oocourse.uml2.models.elements.UmlMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyUmlInteraction {
    private String id;
    private String name;

    // <id, MyUmlLifeline>
    private Map<String, MyUmlLifeline> id2Lifeline = new HashMap<>();

    // <name, lifeline>
    private Map<String, ArrayList<MyUmlLifeline>> name2Lifeline = new HashMap<>();

    // <id, message>
    private Map<String, UmlMessage> id2Message = new HashMap<>();

    public MyUmlInteraction(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addLifeline(UmlLifeline umlLifeline) {
        String id = umlLifeline.getId();
        String name = umlLifeline.getName();
        MyUmlLifeline myUmlLifeline = new MyUmlLifeline(id, name);
        // Lifelines are keyed by id for the message lookup, and each is also appended to its
        // name's list, so two lifelines sharing a name both stay visible to the duplicate check.
        this.id2Lifeline.put(id, myUmlLifeline);
        if (!this.name2Lifeline.containsKey(name)) {
            this.name2Lifeline.put(name, new ArrayList<>());
        }
        this.name2Lifeline.get(name).add(myUmlLifeline);
    }

    public void addMessage(UmlMessage umlMessage) {
        String id = umlMessage.getId();
        String targetId = umlMessage.getTarget();
        // Keying by message id means a repeated id is counted once by getMessageCount.
        this.id2Message.put(id, umlMessage);
        // Lifelines must be added before messages, because the target id is looked up in
        // id2Lifeline. Only the target lifeline records the message, not the source; a message
        // whose target is no lifeline, such as a lost message, is counted but recorded by none.
        if (this.id2Lifeline.containsKey(targetId)) {
            this.id2Lifeline.get(targetId).addIncomingMessage(umlMessage);
        }
    }

    public int getParticipantCount() {
        return id2Lifeline.size();
    }

    public int getMessageCount() {
        return id2Message.size();
    }

    public int getIncomingMessageCount(String lifelineName)
            throws LifelineNotFoundException, LifelineDuplicatedException {
        // Not found is checked first, then duplication; every stored list has at least one entry,
        // so get(0) below is the only lifeline with that name.
        if (!this.name2Lifeline.containsKey(lifelineName)) {
            throw new LifelineNotFoundException(name, lifelineName);
        }
        List<MyUmlLifeline> lifelineList = this.name2Lifeline.get(lifelineName);
        if (lifelineList.size() > 1) {
            throw new LifelineDuplicatedException(name, lifelineName);
        }
        MyUmlLifeline myUmlLifeline = lifelineList.get(0);
        return myUmlLifeline.getIncomingMessageCount();
    }

    // debug
    public void printAllLifelines() {
        for (String id : this.id2Lifeline.keySet()) {
            System.out.printf("lifeline: %s\n", this.id2Lifeline.get(id).getName());
        }
    }
}
