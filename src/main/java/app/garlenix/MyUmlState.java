/*
 * Counts how many distinct states can be reached from one state by following one or more
 * transitions. The owner adds edges with addNextStateList, which fills both a list used for the
 * traversal and an id set used to seed the visited marks. The breadth-first count is cached on the
 * first call and never reset, so every edge must be added before the count is first asked for.
 */
package app.garlenix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class MyUmlState {
    private String id;
    private String name;

    // 下一状态
    private List<MyUmlState> nextStateList = new ArrayList<>();

    // 下一状态id
    private Set<String> nextStateIdSet = new HashSet<>();

    public MyUmlState(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public void addNextStateList(MyUmlState myUmlState) {
        this.nextStateList.add(myUmlState);
        this.nextStateIdSet.add(myUmlState.getId());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MyUmlState> getNextStateList() {
        return nextStateList;
    }

    /**
     * Minus one means not yet computed; a real count is a set size and is never negative, so the
     * marker cannot be mistaken for a result.
     */
    private int cacheSubsequentStateCount = -1;
    public int getSubsequentStateCount() {
        if (this.cacheSubsequentStateCount != -1) {
            return this.cacheSubsequentStateCount;
        }
        Set<String> tagIdSet = new HashSet<>();
        Queue<MyUmlState> stateQueue = new LinkedList<>();

        // The start state's own id is not marked, so it is counted only when a cycle leads back to
        // it: with A->B, B->C and C->A, the count from A is 3.
        stateQueue.addAll(this.nextStateList);
        tagIdSet.addAll(this.nextStateIdSet);

        while (!stateQueue.isEmpty()) {
            MyUmlState headState = stateQueue.poll();
            List<MyUmlState> nextStateList = headState.getNextStateList();
            for (MyUmlState tmpState : nextStateList) {
                // States are marked when they are queued rather than when they are polled, so each
                // state beyond the seeded ones is queued at most once, and the final size of
                // tagIdSet is the answer.
                if (tagIdSet.contains(tmpState.getId())) {
                    // 已经遍历过这个状态
                    continue;
                }
                stateQueue.add(tmpState);
                tagIdSet.add(tmpState.getId());
            }
        }
        this.cacheSubsequentStateCount = tagIdSet.size();
        return this.cacheSubsequentStateCount;
    }
}
