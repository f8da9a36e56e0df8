/*
 * Represents one interface by id together with the ids and objects of the interfaces it directly
 * extends, and computes all of its ancestor ids by following those links through UmlClassManager.
 */
package app.classmanage;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public class MyInterface {
    private String id;
    private Set<MyInterface> fatherItfSet = new HashSet<>();
    private Set<String> fatherItfIdSet = new HashSet<>();

    public MyInterface() {
    }

    public MyInterface(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Set<MyInterface> getFatherItfSet() {
        return fatherItfSet;
    }

    public Set<String> getFatherItfIdSet() {
        return fatherItfIdSet;
    }

    /**
     * Breadth-first walk over father ids. tagIdSet starts with this id, so a cycle back to this
     * interface is not reported, and each ancestor is queued once even when several paths reach
     * it. For example, if A extends B and C and both extend D, the result for A is {B, C, D}.
     */
    public Set<String> getAllFatherIdSet() {
        Set<String> fatherIdSet = new HashSet<>();
        Set<String> tagIdSet = new HashSet<>();
        Queue<MyInterface> itfQueue = new LinkedList<>();
        itfQueue.add(this);
        tagIdSet.add(id);
        while (!itfQueue.isEmpty()) {
            MyInterface tmpItf = itfQueue.poll();
            for (String tmpId : tmpItf.getFatherItfIdSet()) {
                if (tagIdSet.contains(tmpId)) {
                    continue;
                }
                fatherIdSet.add(tmpId);
                // Each queued interface is fetched by id, so every ancestor id must resolve
                // through UmlClassManager.
                itfQueue.add(UmlClassManager.getItfById(tmpId));
                tagIdSet.add(tmpId);
            }
        }
        return fatherIdSet;
    }

    /**
     * Both sets are updated together; the id set is the one getAllFatherIdSet walks.
     */
    public void addFather(String id) {
        fatherItfIdSet.add(id);
        fatherItfSet.add(UmlClassManager.getItfById(id));
    }
}
