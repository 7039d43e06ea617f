/*
 * Declares a fixed pool of empty placeholder component classes nested inside an abstract class
 * that has no members of its own, so the outer class acts only as a namespace. Every nested class
 * is public and static, so it can be loaded and instantiated by its binary name, such as
 * P6$StubService1, without an outer instance. Bodies are empty, so all behaviour comes from
 * StubActivity, StubReceiver or StubService, and the class name is the only thing that tells two
 * slots apart.
 */
package com.iflytek.greenplug.client.stub;

/**
 * 宿主中的预留坑列表，用来填充对应的插件化的组件。
 */

public abstract class P6 {
    /**
     * The only slot without a Dialog, SingleTop, SingleTask or SingleInstance prefix; its name is
     * its sole difference from the other StubActivity subclasses.
     */
    public static class StandardStubActivity1 extends StubActivity {
    }

    /**
     * Nine numbered slots follow, 1 through 9 with no gap; renaming or dropping one changes its
     * binary name, such as P6$SingleTopStubActivity4.
     */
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

    /**
     * This group stops at five slots rather than nine.
     */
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
     * The single StubReceiver subclass here, unlike the forty StubActivity subclasses around it.
     */
    public static class StubReceiver1 extends StubReceiver {
    }

    /**
     * Service slots run 1 to 9; none declares fields or methods, so every slot behaves exactly as
     * StubService.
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
     * Dialog-prefixed slots repeat the same prefix families, with one standard slot and five of
     * each other kind, giving sixteen more StubActivity subclasses.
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
     * Last slot in P6; with the groups above this makes fifty nested classes: forty activities,
     * one receiver and nine services.
     */
    public static class DialogSingleInstanceStubActivity5 extends StubActivity {
    }
}
