/*
 * Runs a forced scene sync off the calling thread; run creates an OpenUtil and calls synScenes
 * only when isforce is true, and otherwise does nothing.
 */
package otp.openpf;

import android.app.Activity;
import android.content.Context;

/**
 * 获取服务器信息线程
 *
 */
public class ObtscenesTread extends Thread{

    Context c;
    String moversion;
    boolean isforce;
    SceneDB sceneDB;
    public ObtscenesTread(Context c,String moversion,boolean isforce){
        this.c 				= c;
        this.moversion 		= moversion;
        this.isforce 		= isforce;
        // The context must be an Activity, or this cast throws.
        this.sceneDB		= new SceneDB((Activity)c);
    }

    @Override
    public void run(){
        if(this.isforce){//强制更新
            OpenUtil openUtil			= new OpenUtil(c, this.moversion);
            openUtil.synScenes();
        }
    }

}
