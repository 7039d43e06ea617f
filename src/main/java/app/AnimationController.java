/*
 * Routes animation events to registered layer managers through a handler queue. register files
 * each manager under every event key it reports. start, dispatchValue and dispatchText wrap events
 * in handler messages. The handler later calls dispatchEvent, which sends the event to the
 * managers listed under its key and then recycles it. The running flag marks the 400 ms window
 * after start.
 */
package app;

import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 动画时序控制类
 */

public class AnimationController {
    private AnimationHandler handler;
    private AnimationObjectManagerPool helper;
    /**
     * Lookup depends on how AnimationEvent compares as a key. A manager registered twice appears
     * twice in a list and receives each event twice.
     */
    private Map<AnimationEvent,List<GridLayerManager>> controllerHelper;
    boolean running = false;

    public AnimationController(){
        handler = new AnimationHandler(this);
    }

    AnimationObjectManagerPool getHelper(){
        if (helper ==null){
            helper = new AnimationObjectManagerPool();
        }
        return helper;
    }

    void register(GridLayerManager layerManager){
        if (layerManager ==null){
            return;
        }
        if (controllerHelper ==null){
            controllerHelper = new HashMap<>();
        }
        Set<AnimationEvent> managers = layerManager.collectGridObjects();
        if (managers ==null||managers.isEmpty()){
            return;
        }
        for (AnimationEvent event:managers){
            List<GridLayerManager> list = controllerHelper.get(event);
            if (list ==null){
                list = new LinkedList<>();
                controllerHelper.put(event,list);
            }
            list.add(layerManager);
        }
        // A manager that registers after start() but before message 2 clears running still gets
        // the start event. A manager reporting no keys returns earlier and gets none.
        if (running){
            AnimationEvent animationEvent = AnimationEvent.obtain(1,null, -1);
            layerManager.dispatchGridObject(animationEvent);
            animationEvent.recycle();
        }
    }

    void unregister(GridLayerManager layerManager){
        if (layerManager==null||controllerHelper==null){
            return;
        }
        // Removes the manager only under the keys it reports now, and List.remove drops one
        // occurrence per call.
        Set<AnimationEvent> managers = layerManager.collectGridObjects();
        if (managers ==null||managers.isEmpty()){
            return;
        }
        for (AnimationEvent event:managers){
            List<GridLayerManager> list = controllerHelper.get(event);
            if (list!=null){
                list.remove(layerManager);
            }
        }
    }

    public void start(){
        handler.obtainMessage(1,AnimationEvent.obtain(1,null,-1)).sendToTarget();
        // Message 2 closes the late-registration window 400 ms after start.
        handler.sendMessageDelayed(handler.obtainMessage(2),400);
        running = true;
    }

    /**
     * Ends the input session's animation: queued events are dropped and the start window closes.
     */
    public void stop(){
        handler.removeCallbacksAndMessages(null);
        // Set here because removing all messages also drops the pending message 2 that would have
        // cleared it.
        running = false;
    }

    public void dispatchValue(int progress){
        handler.obtainMessage(3,AnimationEvent.obtain(3,null,progress)).sendToTarget();
    }


    public void dispatchText(String text){
        handler.obtainMessage(4,AnimationEvent.obtain(2,null,-1)).sendToTarget();
        if (!TextUtils.isEmpty(text)){
            handler.obtainMessage(4,AnimationEvent.obtain(2,text,-1)).sendToTarget();
        }
    }

    void dispatchEvent(AnimationEvent event){
        if (controllerHelper!=null){
            List<GridLayerManager> managers = controllerHelper.get(event);
            if (managers!=null&&!managers.isEmpty()){
                for (GridLayerManager manager:managers){
                    manager.dispatchGridObject(event);
                }
            }
        }
        // Recycled even when no manager is listed, so managers must not keep the event after
        // dispatchGridObject returns.
        event.recycle();
    }
}
