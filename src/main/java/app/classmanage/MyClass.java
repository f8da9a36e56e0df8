/*
 * Holds one UML class's own attributes, operations, parameter directions, association ends,
 * realized interfaces and father, and answers counting and lookup queries over them. The add and
 * set methods fill the sets and maps while the model is loaded, and the query methods then read
 * them. Many queries cache their first answer in a field whose unset value is -1 or null, so every
 * add must happen before the first query or the cached answer goes stale. Queries that include
 * inherited data walk the fatherClass chain upward until a class has no father. Ids of fathers,
 * interfaces and association ends become objects or names through static lookups on
 * UmlClassManager.
 */
package app.classmanage;

import com.oocourse.uml2.interact.common.AttributeClassInformation;
import com.oocourse.uml2.interact.common.OperationQueryType;
import com.oocourse.uml2.interact.exceptions.user.AttributeDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.AttributeNotFoundException;
import com.oocourse.uml2.models.common.Direction;
import com.oocourse.uml2.models.common.Visibility;
import com.oocourse.uml2.models.elements.UmlAttribute;
import com.oocourse.uml2.models.elements.UmlOperation;
import com.oocourse.uml2.models.elements.UmlParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyClass {
    private String name;
    /**
     * fatherId keeps the raw id given to setFather; fatherClass is the resolved object that the
     * inheritance walks follow, and null marks the top of the chain.
     */
    private String fatherId = null;
    private MyClass fatherClass = null;

    private Set<String> attrIdSet = new HashSet<>();
    /**
     * Keyed by attribute name, so two attributes of this class with the same name leave only the
     * later one here, while attrIdSet still holds both ids.
     */
    private Map<String, UmlAttribute> name2Attr = new HashMap<>();
    /**
     * Only non-private attributes, keyed by id; getAttrInfoList reads this map for this class and
     * for every ancestor.
     */
    private Map<String, UmlAttribute> id2NonPvtAttr = new HashMap<>();

    private Set<String> opIdSet = new HashSet<>();
    /**
     * paramOpIdSet holds operations with at least one IN, OUT or INOUT parameter, and retOpIdSet
     * those with a RETURN parameter. Both are filled from parameter parent ids and
     * are expected to be subsets of opIdSet.
     */
    private Set<String> paramOpIdSet = new HashSet<>();
    private Set<String> retOpIdSet = new HashSet<>();
    /**
     * Overloads share a name, so each name maps to all operations that carry it, in the order they
     * were added.
     */
    private Map<String, List<UmlOperation>> name2Op = new HashMap<>();

    /**
     * One entry per addAsso call, so repeated ids are kept here; they are merged only when
     * getAssoClassNameList builds its set.
     */
    private List<String> assoIdList = new ArrayList<>();
    /**
     * Interfaces this class realizes directly, as resolved by UmlClassManager when addItf was
     * called.
     */
    private List<MyInterface> itfList = new ArrayList<>();

    public MyClass() {
    }

    public MyClass(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getFatherId() {
        return fatherId;
    }

    public MyClass getFatherClass() {
        return fatherClass;
    }

    public List<String> getAssoIdList() {
        return assoIdList;
    }

    public Map<String, UmlAttribute> getId2NonPvtAttr() {
        return id2NonPvtAttr;
    }

    /**
     * Cached results of getSpOpCnt for the four two-type combinations; -1 means not yet computed,
     * a value no set size can take.
     */
    private int cacheRetAndParamCnt = -1;
    private int cacheRetAndNonParamCnt = -1;
    private int cacheNonRetAndParamCnt = -1;
    private int cacheNonRetAndNonParamCnt = -1;

    //有arg,有ret
    private int getRetAndParamCnt(boolean hasParam) {
        //有arg，有ret，为true。无arg有ret，为false
        Set<String> spOpIdSet = new HashSet<>();
        // Works on a copy of retOpIdSet so the field is left intact, and collects ids to drop in
        // tmpRemoveSet before removing them, since removing from spOpIdSet while iterating it
        // would throw ConcurrentModificationException. Example: retOpIdSet {a, b} and paramOpIdSet
        // {b, c} give 1 (b) for hasParam true and 1 (a) for false.
        Set<String> tmpRemoveSet = new HashSet<>();
        spOpIdSet.addAll(retOpIdSet);

        //从有ret的方法中过滤，含有参数的结果为有参数的
        if (hasParam) {
            for (String opId : spOpIdSet) {
                if (!paramOpIdSet.contains(opId)) {
                    tmpRemoveSet.add(opId);
                }
            }
        } else {
            for (String opId : spOpIdSet) {
                if (paramOpIdSet.contains(opId)) {
                    tmpRemoveSet.add(opId);
                }
            }
        }
        spOpIdSet.removeAll(tmpRemoveSet);
        return spOpIdSet.size();
    }

    //无ret，有arg
    private int getNonRetAndParamCnt(boolean hasParam) {
        //无ret，有arg为true，无ret无arg为false
        Set<String> spOpIdSet = new HashSet<>();
        Set<String> tmpRemoveSet = new HashSet<>();
        // Starts from every operation minus those with a return, then filters on parameters as
        // getRetAndParamCnt does. Example: opIdSet {a, b, c, d}, retOpIdSet {a, b} and
        // paramOpIdSet {b, c} leave {c, d}, giving 1 (c) for hasParam true and 1 (d) for false.
        spOpIdSet.addAll(opIdSet);
        spOpIdSet.removeAll(retOpIdSet);

        //从无ret的方法中过滤，含有参数的结果为有参数的
        if (hasParam) {
            for (String opId : spOpIdSet) {
                if (!paramOpIdSet.contains(opId)) {
                    tmpRemoveSet.add(opId);
                }
            }
        } else {
            for (String opId : spOpIdSet) {
                if (paramOpIdSet.contains(opId)) {
                    tmpRemoveSet.add(opId);
                }
            }
        }
        spOpIdSet.removeAll(tmpRemoveSet);
        return spOpIdSet.size();
    }

    /**
     * With no types every operation counts, and with one type a set size answers directly. With
     * more types, RETURN (checked first) or NON_RETURN picks the base set, and the presence of
     * PARAM picks operations with parameters, otherwise those without. The result is -1 when two
     * or more types include neither RETURN nor NON_RETURN.
     */
    public int getSpOpCnt(OperationQueryType... queryTypes) {
        List<OperationQueryType> queryList = Arrays.asList(queryTypes);
        if (queryList.size() == 0) {
            return opIdSet.size();
        }
        if (queryList.size() == 1) {
            if (queryList.contains(OperationQueryType.RETURN)) {
                return retOpIdSet.size();
            } else if (queryList.contains(OperationQueryType.PARAM)) {
                return paramOpIdSet.size();
            } else if (queryList.contains(OperationQueryType.NON_RETURN)) {
                // The subtraction relies on retOpIdSet being a subset of opIdSet; for example, 5
                // operations of which 2 return give 3.
                return opIdSet.size() - retOpIdSet.size();
            } else if (queryList.contains(OperationQueryType.NON_PARAM)){
                return opIdSet.size() - paramOpIdSet.size();
            }
        }

        //return = 1, param =1
        if (queryList.contains(OperationQueryType.RETURN)) {
            if (queryList.contains(OperationQueryType.PARAM)) {
                // Two-type results are computed once and cached; zero- and one-type answers are
                // plain set sizes and are recomputed each time.
                if (cacheRetAndParamCnt != -1) {
                    return cacheRetAndParamCnt;
                }
                cacheRetAndParamCnt = getRetAndParamCnt(true);
                return cacheRetAndParamCnt;
            } else {
                if (cacheRetAndNonParamCnt != -1) {
                    return cacheRetAndNonParamCnt;
                }
                cacheRetAndNonParamCnt = getRetAndParamCnt(false);
                return cacheRetAndNonParamCnt;
            }
        }
        else if (queryList.contains(OperationQueryType.NON_RETURN)) {
            //<return,0> and <param,1>
            if (queryList.contains(OperationQueryType.PARAM)) {
                if (cacheNonRetAndParamCnt != -1) {
                    return cacheNonRetAndParamCnt;
                }
                cacheNonRetAndParamCnt = getNonRetAndParamCnt(true);
                return cacheNonRetAndParamCnt;
            } else {
                if (cacheNonRetAndNonParamCnt != -1) {
                    return cacheNonRetAndNonParamCnt;
                }
                cacheNonRetAndNonParamCnt = getNonRetAndParamCnt(false);
                return cacheNonRetAndNonParamCnt;
            }
        }
        return -1;
    }

    private int cacheSelfAttrCnt = -1;

    /**
     * Counts attribute ids, so same-named attributes of this class each count once.
     */
    public int getSelfAttrCnt() {
        if (cacheSelfAttrCnt != -1) {
            return cacheSelfAttrCnt;
        }
        cacheSelfAttrCnt = attrIdSet.size();
        return cacheSelfAttrCnt;
    }

    private int cacheAllAttrCnt = -1;

    /**
     * Sums each class's own count from this class up to the top; for example, own 2, father 3 and
     * grandfather 1 give 6. The do-while counts this class even when it has no father.
     */
    public int getAllAttrCnt() {
        if (cacheAllAttrCnt != -1) {
            return cacheAllAttrCnt;
        }
        int allAttrCnt = 0;
        MyClass tmpClass = this;
        do {
            allAttrCnt += tmpClass.getSelfAttrCnt();
            tmpClass = tmpClass.getFatherClass();
        } while (tmpClass != null);
        cacheAllAttrCnt = allAttrCnt;
        return cacheAllAttrCnt;
    }

    private int cacheSelfAssoCnt = -1;

    public int getSelfAssoCnt() {
        if (cacheSelfAssoCnt != -1) {
            return cacheSelfAssoCnt;
        }
        cacheSelfAssoCnt = assoIdList.size();
        return cacheSelfAssoCnt;
    }

    private int cacheAllAssoCnt = -1;

    /**
     * Counts association ends per class including repeats, unlike getAssoClassNameList, which
     * merges equal ids.
     */
    public int getAllAssoCnt() {
        if (cacheAllAssoCnt != -1) {
            return cacheAllAssoCnt;
        }
        int assoCnt = 0;
        MyClass tmpClass = this;
        do {
            assoCnt += tmpClass.getSelfAssoCnt();
            tmpClass = tmpClass.getFatherClass();
        } while (tmpClass != null);
        cacheAllAssoCnt = assoCnt;
        return cacheAllAssoCnt;
    }

    private List<String> cacheAssoClassNameList = null;

    /**
     * Merges association end ids from the whole chain into a set, so an id reached from this class
     * and from an ancestor yields one name. Ids that UmlClassManager resolves as interfaces are
     * skipped, and the rest become names in set iteration order.
     */
    public List<String> getAssoClassNameList() {
        if (cacheAssoClassNameList != null) {
            return cacheAssoClassNameList;
        }
        Set<String> allAssoIdSet = new HashSet<>();
        MyClass tmpClass = this;
        do {
            allAssoIdSet.addAll(tmpClass.getAssoIdList());
            tmpClass = tmpClass.getFatherClass();
        } while (tmpClass != null);
        List<String> allAssoNameList = new ArrayList<>();
        for (String assoId : allAssoIdSet) {
            if (UmlClassManager.getItfById(assoId) != null) {
                continue;
            }
            allAssoNameList.add(UmlClassManager.getNameById(assoId));
        }
        cacheAssoClassNameList = allAssoNameList;
        return cacheAssoClassNameList;
    }

    /**
     * Tallies operations of the given name by visibility: three overloads, two public and one
     * private, give {PUBLIC=2, PRIVATE=1}. An unknown name gives an empty map, and visibilities
     * with no operation are absent.
     */
    public Map<Visibility, Integer> getVisCntMap(String methodName) {
        Map<Visibility, Integer> visCntMap = new HashMap<>();
        if (name2Op.containsKey(methodName)) {
            List<UmlOperation> methodList = name2Op.get(methodName);
            for (UmlOperation method : methodList) {
                Visibility tmpVis = method.getVisibility();
                int tmpCnt = 0;
                if (visCntMap.containsKey(tmpVis)) {
                    // Taking the old count out and putting back count + 1 increments it; a first
                    // sighting starts from 0.
                    tmpCnt = visCntMap.remove(tmpVis);
                }
                visCntMap.put(tmpVis, tmpCnt + 1);
            }
        }
        return visCntMap;
    }

    /**
     * Looks the name up in this class and in each ancestor. Exactly one hit returns its
     * visibility, no hit throws AttributeNotFoundException, and two or more hits throw
     * AttributeDuplicatedException, both naming this class. Because each class keeps one attribute
     * per name, a name repeated within a single class counts as one hit.
     */
    public Visibility getAttrVisibility(String attrName) throws AttributeNotFoundException, AttributeDuplicatedException {
        Visibility tmpVis = null;
        int attrCnt = 0;
        MyClass tmpClass = this;
        do {
            UmlAttribute tmpAttr = tmpClass.getAttrByName(attrName);
            if (tmpAttr != null) {
                attrCnt++;
                tmpVis = tmpAttr.getVisibility();
            }
            tmpClass = tmpClass.getFatherClass();
        } while (tmpClass != null);
        if (attrCnt == 0 || tmpVis == null) {
            throw new AttributeNotFoundException(this.name, attrName);
        }
        if (attrCnt > 1) {
            throw new AttributeDuplicatedException(this.name, attrName);
        }
        return tmpVis;
    }

    private String cacheTopFatherName = null;

    /**
     * The last name seen before the chain ends is the top ancestor's, so a class with no father
     * returns its own name.
     */
    public String getTopFatherName() {
        if (cacheTopFatherName != null) {
            return cacheTopFatherName;
        }
        String topName = null;
        MyClass tmpClass = this;
        do {
            topName = tmpClass.getName();
            tmpClass = tmpClass.getFatherClass();
        } while (tmpClass != null);
        cacheTopFatherName = topName;
        return cacheTopFatherName;
    }

    private List<String> cacheItfNameList = null;

    /**
     * Gathers the interface ids realized by this class or any ancestor, including those
     * interfaces' own ancestors, into a set, so each interface is named once however many paths
     * reach it.
     */
    public List<String> getItfNameList() {
        if (cacheItfNameList != null) {
            return cacheItfNameList;
        }
        Set<String> itfIdSet = new HashSet<>();
        MyClass tmpClass = this;
        do {
            itfIdSet.addAll(tmpClass.getAllItfIdSet());
            tmpClass = tmpClass.getFatherClass();
        } while (tmpClass != null);
        List<String> itfNameList = new ArrayList<>();
        for (String itfId : itfIdSet) {
            itfNameList.add(UmlClassManager.getNameById(itfId));
        }
        cacheItfNameList = itfNameList;
        return cacheItfNameList;
    }

    private List<AttributeClassInformation> cacheAttrInfoList = null;

    /**
     * Lists the non-private attributes of this class first, then those of each ancestor in turn,
     * each tagged with the name of the class that holds it.
     */
    public List<AttributeClassInformation> getAttrInfoList() {
        if (cacheAttrInfoList != null) {
            return cacheAttrInfoList;
        }
        List<AttributeClassInformation> attrInfoList = new ArrayList<>();
        MyClass tmpClass = this;
        do {
            for (Map.Entry<String, UmlAttribute> entry : tmpClass.getId2NonPvtAttr().entrySet()) {
                String attrName = entry.getValue().getName();
                attrInfoList.add(new AttributeClassInformation(
                        attrName, tmpClass.getName()
                ));
            }
            tmpClass = tmpClass.getFatherClass();
        } while (tmpClass != null);
        cacheAttrInfoList = attrInfoList;
        return cacheAttrInfoList;
    }

    public UmlAttribute getAttrByName(String name) {
        if (!name2Attr.containsKey(name)) {
            return null;
        }
        return name2Attr.get(name);
    }

    //仅仅返回本类实现的接口，不包括父类
    public Set<String> getAllItfIdSet() {
        // Adds each direct interface and all of its ancestor interfaces from getAllFatherIdSet;
        // nothing is cached, so each call rebuilds the set.
        Set<String> allItfIdSet = new HashSet<>();
        for (MyInterface itf : itfList) {
            allItfIdSet.add(itf.getId());
            allItfIdSet.addAll(itf.getAllFatherIdSet());
        }
        return allItfIdSet;
    }

    /**
     * Every attribute goes into attrIdSet; private ones are kept out of id2NonPvtAttr, so
     * getAttrInfoList never lists them.
     */
    public void addAttr(UmlAttribute attr) {
        String id = attr.getId();
        String name = attr.getName();
        attrIdSet.add(id);
        name2Attr.put(name, attr);
        if (attr.getVisibility() != Visibility.PRIVATE) {
            id2NonPvtAttr.put(id, attr);
        }
    }

    /**
     * Only opIdSet feeds the operation counts; name2Op serves the per-name visibility tally.
     */
    public void addOp(UmlOperation op) {
        String id = op.getId();
        String name = op.getName();
        opIdSet.add(id);
        if (!name2Op.containsKey(name)) {
            name2Op.put(name, new ArrayList<>());
        }
        name2Op.get(name).add(op);
    }

    public void addParam(UmlParameter param) {
        // The parent id is not checked against opIdSet, so keeping paramOpIdSet and retOpIdSet
        // subsets of opIdSet is up to the caller; several parameters of one operation mark it only
        // once, since both targets are sets.
        String tmpOpId = param.getParentId();
        // A RETURN parameter marks the operation as returning; IN, OUT and INOUT are parameters.
        if (param.getDirection() != Direction.RETURN) {
            paramOpIdSet.add(tmpOpId);
        } else {
            retOpIdSet.add(tmpOpId);
        }
    }

    /**
     * Resolves the id through UmlClassManager at call time; the inheritance walks follow
     * fatherClass, so the father must be registered there first.
     */
    public void setFather(String id) {
        MyClass fatherClass = UmlClassManager.getClassById(id);
        this.fatherId = id;
        this.fatherClass = fatherClass;
    }

    public void addItf(String id) {
        // The interface is looked up when this is called, so it has to be known to UmlClassManager
        // by then.
        MyInterface tmpInterface = UmlClassManager.getItfById(id);
        itfList.add(tmpInterface);
    }

    public void addAsso(String id) {
        assoIdList.add(id);
    }
}
