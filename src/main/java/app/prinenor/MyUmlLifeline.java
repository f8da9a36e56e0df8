/*
 * Records the messages whose target is one lifeline, keyed by message id, so the same message
 * added twice is counted once. The owning interaction decides which messages arrive here; this
 * class only stores and counts them.
 */
package app.prinenor;

import com.oocourse.uml2.models.elements.UmlMessage;

import java.util.HashMap;
import java.util.Map;

public class MyUmlLifeline {
    private String id;
    private String name;

    // <id, message>
    private Map<String, UmlMessage> id2IncomingMessage = new HashMap<>();

    public MyUmlLifeline(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addIncomingMessage(UmlMessage umlMessage) {
        String id = umlMessage.getId();
        this.id2IncomingMessage.put(id, umlMessage);
    }

    public int getIncomingMessageCount() {
        return id2IncomingMessage.size();
    }
}
