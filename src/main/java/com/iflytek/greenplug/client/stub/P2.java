/*
 * Declares fifty empty, distinct classes nested in one holder: one subclass of StubReceiver, nine
 * of StubService and forty of StubActivity. None adds a field or method, so each inherits all its
 * behavior from its base class and differs from its siblings only in its binary name, such as
 * P2$StubService1. Any code can refer to one of these classes by that name. Adding or removing a
 * declaration changes which names exist.
 */
package com.iflytek.greenplug.client.stub;

/**
 * The holder is abstract and has no members of its own, so it is never instantiated and serves
 * only as a namespace. Because every nested class is static, each can be created without a P2
 * instance.
 */
public abstract class P2 {

    /**
     * This is the only receiver in this holder, even though its name ends in 1 like the numbered
     * services and activities.
     */
    public static class StubReceiver1 extends StubReceiver {

    }

    /**
     * StubService1 through StubService9 are identical except in name. These declarations fix the
     * count at nine, so more services would need new nested classes, not a setting.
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
     * From here the StubActivity subclasses come in groups by name prefix: one Standard, nine
     * SingleTop, nine SingleTask and five SingleInstance. Then come the same prefixes with Dialog
     * in front, with one, five, five and five classes.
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
     * This is the last of the forty activity classes. Renaming any of them changes its binary
     * name, so a lookup by the old name would no longer find the class.
     */
    public static class DialogSingleInstanceStubActivity5 extends StubActivity {

    }
}
