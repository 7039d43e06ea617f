/*
 * Declares the same fifty empty nested classes as P2, with the same simple names and base classes:
 * one StubReceiver subclass, nine StubService subclasses and forty StubActivity subclasses. They
 * are nested in a different outer class, so their binary names differ, for example P3$StubService1
 * against P2$StubService1. Each is therefore a separate class from its P2 counterpart, even though
 * both inherit identical behavior.
 */
package com.iflytek.greenplug.client.stub;

/**
 * This holder is abstract and has no members, so it only groups the nested classes. The static
 * modifier on each lets them be instantiated without any P3 object.
 */
public abstract class P3 {

    /**
     * This is the only receiver in this holder, and it adds nothing to StubReceiver.
     */
    public static class StubReceiver1 extends StubReceiver {

    }

    /**
     * The nine services run from StubService1 to StubService9 with no gaps, matching the numbering
     * in P2.
     */
    public static class StubService1 extends StubService {

    }

    public static class StubService2 extends StubService {

    }

    public static class StubService3 extends StubService {

    }

    public static class StubService4 extends StubService {

    }

    public static class StubService5 extends StubService {

    }

    public static class StubService6 extends StubService {

    }

    public static class StubService7 extends StubService {

    }

    public static class StubService8 extends StubService {

    }

    public static class StubService9 extends StubService {

    }

    /**
     * The activity groups follow the same order and sizes as in P2: Standard 1, SingleTop 9,
     * SingleTask 9 and SingleInstance 5, then Dialog variants of 1, 5, 5 and 5.
     */
    public static class StandardStubActivity1 extends StubActivity {

    }

    public static class SingleTopStubActivity1 extends StubActivity {

    }

    public static class SingleTopStubActivity2 extends StubActivity {

    }

    public static class SingleTopStubActivity3 extends StubActivity {

    }

    public static class SingleTopStubActivity4 extends StubActivity {

    }

    public static class SingleTopStubActivity5 extends StubActivity {

    }

    public static class SingleTopStubActivity6 extends StubActivity {

    }

    public static class SingleTopStubActivity7 extends StubActivity {

    }

    public static class SingleTopStubActivity8 extends StubActivity {

    }

    public static class SingleTopStubActivity9 extends StubActivity {

    }

    public static class SingleTaskStubActivity1 extends StubActivity {

    }

    public static class SingleTaskStubActivity2 extends StubActivity {

    }

    public static class SingleTaskStubActivity3 extends StubActivity {

    }

    public static class SingleTaskStubActivity4 extends StubActivity {

    }

    public static class SingleTaskStubActivity5 extends StubActivity {

    }

    public static class SingleTaskStubActivity6 extends StubActivity {

    }

    public static class SingleTaskStubActivity7 extends StubActivity {

    }

    public static class SingleTaskStubActivity8 extends StubActivity {

    }

    public static class SingleTaskStubActivity9 extends StubActivity {

    }

    public static class SingleInstanceStubActivity1 extends StubActivity {

    }

    public static class SingleInstanceStubActivity2 extends StubActivity {

    }

    public static class SingleInstanceStubActivity3 extends StubActivity {

    }

    public static class SingleInstanceStubActivity4 extends StubActivity {

    }

    public static class SingleInstanceStubActivity5 extends StubActivity {

    }

    /**
     * The Dialog-prefixed classes extend the same StubActivity as the others, and nothing in their
     * bodies marks them as different.
     */
    public static class DialogStandardStubActivity1 extends StubActivity {

    }

    public static class DialogSingleTopStubActivity1 extends StubActivity {

    }

    public static class DialogSingleTopStubActivity2 extends StubActivity {

    }

    public static class DialogSingleTopStubActivity3 extends StubActivity {

    }

    public static class DialogSingleTopStubActivity4 extends StubActivity {

    }

    public static class DialogSingleTopStubActivity5 extends StubActivity {

    }

    public static class DialogSingleTaskStubActivity1 extends StubActivity {

    }

    public static class DialogSingleTaskStubActivity2 extends StubActivity {

    }

    public static class DialogSingleTaskStubActivity3 extends StubActivity {

    }

    public static class DialogSingleTaskStubActivity4 extends StubActivity {

    }

    public static class DialogSingleTaskStubActivity5 extends StubActivity {

    }

    public static class DialogSingleInstanceStubActivity1 extends StubActivity {

    }

    public static class DialogSingleInstanceStubActivity2 extends StubActivity {

    }

    public static class DialogSingleInstanceStubActivity3 extends StubActivity {

    }

    public static class DialogSingleInstanceStubActivity4 extends StubActivity {

    }

    /**
     * This is the last of the forty activity classes. Keeping this list in step with P2 keeps the
     * two holders offering the same set of simple names.
     */
    public static class DialogSingleInstanceStubActivity5 extends StubActivity {

    }
}
