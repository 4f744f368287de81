/*
 * Reconciles the locally stored scenes with the server's list and keeps their logo files on
 * external storage current. synScenes fetches the list through OpenApi.obtScenes, updates scenes
 * already stored and inserts new ones. It deletes stored scenes the server no longer lists from
 * SceneDB, ScenemagDB and the stored dynamic keys, then downloads logos synchronously for each new
 * or changed scene. Downloaded files are named after the URL's base name plus a millisecond stamp,
 * saved under dirName, and recorded through updatelp0 or updatelp1. synIcon queues the same
 * downloads on a shared static pool of five threads and returns at once.
 */
package otp.openpf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import cn.quamero.util.ApkHttpDownloader;
import cn.quamero.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import otp.db.ScenemagDB;
import otp.generic.utils.DkeyUtil;

/**
 * 更新数据库同步
 *
 */
public class OpenUtil {

	Context c;
	String moversion;
	SceneDB sdb;
	/**
	 * Static, so all instances share these five threads, and the downloads queued by synIcon run
	 * on them in parallel.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(5);
	/**
	 * isIconExist and obtIconDrawable prefix stored file names with this directory.
	 */
	String dirName 			= "AndOtpStore/";//在存储卡中存放目录名称，最后必须带'/'

	public OpenUtil(Context c,String moversion){
		this.c = c;
		this.moversion 			= moversion;
		sdb = new SceneDB((Activity)c);
	}

	/**
	 * Returns true when any scene was inserted, deleted or needs new logos. It returns false when
	 * nothing changed, when the server gave no list, or when an exception escaped the inner
	 * handlers, even if part of the sync had already been written.
	 */
	public boolean synScenes(){
		boolean isIcon = false;
		try {
			List tempSpids = new ArrayList();
			List chgScenes = new ArrayList();//需要刷新icon的
			List slist = OpenApi.obtScenes(c, "", moversion);
			if(slist!=null){
				List scenes = sdb.query();
				String db_spid;
				boolean b1,b2,b3,b4;
				for (Iterator iterator = slist.iterator(); iterator.hasNext();) {
					Scene server_scene = (Scene) iterator.next();
					String server_spid = server_scene.getSpid();
					Scene db_Scene = judge(scenes, server_spid);
					if(db_Scene!=null){
						try {
							// The stored row is updated first; if the logo comparison below then
							// throws, for example on a null stored URL, the update stands but no
							// new logo is fetched.
							sdb.update(server_scene);
							/*更新icon*/
							String	db_logosdpath0 		= db_Scene.getLogosdpath0();
							String	db_logosdpath1 		= db_Scene.getLogosdpath1();
							String 	db_logopath0		= db_Scene.getLogopath0();
							String 	db_logopath1		= db_Scene.getLogopath1();
							String 	s_logopath0 		= server_scene.getLogopath0();
							String 	s_logopath1			= server_scene.getLogopath1();
							b1							= db_logopath0.equals(s_logopath0);
							b2 							= db_logopath1.equals(s_logopath1);
							b3							= isIconExist(db_logosdpath0);
							b4 							= isIconExist(db_logosdpath1);
							// A logo is fetched again when either URL changed or either local file
							// is missing; the old file names travel with the scene so dealIcons
							// can delete those files.
							if(!(b1&&b2&&b3&&b4)){
								isIcon = true;
								server_scene.setLogosdpath0(db_logosdpath0);
								server_scene.setLogosdpath1(db_logosdpath1);
								chgScenes.add(server_scene);
							}	
						} catch (Exception e) {
						}
						
					}else{
						//插入
						try {
							sdb.insert(server_scene);
							isIcon = true;
							chgScenes.add(server_scene);
						} catch (Exception e) {
						}
					}
					// Added even when the update or insert failed, so such a scene is not deleted
					// below.
					tempSpids.add(server_spid);
				}
				// deltemp holds raw spids for SceneDB and the dynamic key store, and delquoted
				// holds the same spids quoted for ScenemagDB.
				List deltemp = new ArrayList();
				List delquoted = new ArrayList();//ScenemagDB.delete要求SQL字面量
				for (Iterator iterator = scenes.iterator(); iterator.hasNext();) {
					Scene scene = (Scene) iterator.next();
					db_spid = scene.getSpid();
					if(!tempSpids.contains(db_spid)){
						deltemp.add(db_spid);
						delquoted.add(quoteSqlLiteral(db_spid));
						isIcon=true;
					}
				}
				// All deletions finish before any logo download starts.
				sdb.delete(deltemp);
				/*数据库同步部分*/
				/**应用图标，本地动态口令，动态口令种类*/
				ScenemagDB scenemagDB = new ScenemagDB((Activity)c);
				scenemagDB.delete(delquoted);
				DkeyUtil.deleteDKeyBySpids(c, deltemp);
				/*更新图片*/
				for (Iterator iterator = chgScenes.iterator(); iterator.hasNext();) {
					Scene scene = (Scene)iterator.next();
					// Downloads run on the calling thread, so synScenes blocks until every logo
					// attempt has finished.
					dealIcons(scene.getLogosdpath0(),scene.getLogopath0(),scene.getSpid(),0);
					dealIcons(scene.getLogosdpath1(),scene.getLogopath1(),scene.getSpid(),1);
				}
			}
		} catch (Exception e) {
			isIcon = false;
		}
		return isIcon;
	}
	
	/**
	 * Wraps the value in single quotes and doubles any quote inside, so ab'c becomes 'ab''c', and
	 * null becomes ''.
	 */
	private static String quoteSqlLiteral(String value){
		return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
	}

	 /**
     * spid就是关键字，重新组装获取信息
     * @param scenes
     * @param spid
     * @return
     */
    private Scene judge(List scenes,String spid){
        // Linear scan that returns the first stored scene with this spid. It returns null when
        // none matches or when an exception occurs, such as on a null spid, and the server scene
        // then counts as new.
        boolean btemp = false;
        Scene scene = null,scene1 = null;
        try {
            for (Iterator iterator = scenes.iterator(); iterator.hasNext();) {
                scene = (Scene) iterator.next();
                if(spid.equals(scene.getSpid())){
                    btemp = true;
                }
                if(btemp)break;
            }
            scene1 = btemp?scene:null;
        } catch (Exception e) {
        }
        return scene1;
    }
    
    /**
     * Downloads imageUrl synchronously and, on status 0, stores the new file name in logo column 0
     * or 1 as chosen by tag; the old file, when named, is then deleted whether or not the download
     * returned 0. A URL without a dot after its last slash throws on substring, so nothing is done
     * for it, including the deletion.
     */
    private void dealIcons(String oldSdpath,String imageUrl,String spid,int tag){
		try {
			String filename 			= imageUrl.substring(imageUrl.lastIndexOf('/') + 1,imageUrl.lastIndexOf('.'));
			String fhz 					= imageUrl.substring(imageUrl.lastIndexOf('.')+1);
			// Example: a URL ending in logo.png gives logo_<millis>.png, so the new name differs
			// from the one saved by the previous download.
			String lastfilename 		= filename+"_"+System.currentTimeMillis()+"."+fhz;
			ApkHttpDownloader apkHttpDownloader = new ApkHttpDownloader();
			int s =	apkHttpDownloader.downFile(imageUrl, dirName, lastfilename);
			if(s==0){
				if(tag==0){
					sdb.updatelp0(spid, lastfilename);
				}else if(tag==1){
					sdb.updatelp1(spid, lastfilename);
				}
			}
			/*把原来的删除*/
			if(oldSdpath!=null){
				FileUtil fileUtils = new FileUtil();
				fileUtils.deleteSDDir(dirName+oldSdpath);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 更新背景图片和logo
	 * @param scene
	 */
	public void synIcon(Scene scene){
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
		try {
			asyncImageLoader.loadDrawable(scene.getLogopath0(), scene.getSpid(),0);
			asyncImageLoader.loadDrawable(scene.getLogopath1(), scene.getSpid(),1);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 刷新logo的函数
	 */
	public void synIcon(List scenes){
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
		try {
			for (Iterator iterator = scenes.iterator(); iterator.hasNext();) {
				Scene scene = (Scene) iterator.next();
				asyncImageLoader.loadDrawable(scene.getLogopath0(), scene.getSpid(),0);
				asyncImageLoader.loadDrawable(scene.getLogopath1(), scene.getSpid(),1);
			}
		} catch (Exception e) {
		}
	}
	private class AsyncImageLoader{
		/**
		 * Uses the same naming and update steps as dealIcons but inside a pool task, so failures,
		 * including a malformed URL, are swallowed on the worker thread and never reach the
		 * caller.
		 */
		public void loadDrawable(final String imageUrl, final String spid, final int tag) {
			executorService.submit(new Runnable() {
				public void run() {
					try {
						String filename 			= imageUrl.substring(imageUrl.lastIndexOf('/') + 1,imageUrl.lastIndexOf('.'));
						String fhz 					= imageUrl.substring(imageUrl.lastIndexOf('.')+1);
						String lastfilename 		= filename+"_"+System.currentTimeMillis()+"."+fhz;
						ApkHttpDownloader apkHttpDownloader = new ApkHttpDownloader();
						int s =	apkHttpDownloader.downFile(imageUrl, dirName, lastfilename);
						if(s==0){
							if(tag==0){
								sdb.updatelp0(spid, lastfilename);
							}else if(tag==1){
								sdb.updatelp1(spid, lastfilename);
							}
						}
					} catch (Exception e) {
					}
				}
			});
		}
	}
	
	/**
	 * Returns false for a null name or when the check throws; otherwise FileUtil checks dirName
	 * plus the name.
	 */
	public boolean isIconExist(String filename){
		boolean result = false;
		if(filename!=null){
			try {
				FileUtil fileUtils = new FileUtil();
				result = fileUtils.isFileExist(dirName+filename);
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	/**
	 * 读取存储卡中的图标
	 * @param filename 
	 * @param width
	 * @param height
	 * @return
	 */
	public Drawable obtIconDrawable(String filename,int width, int height){
		Drawable drawable = null;
		try {
			if(isIconExist(filename)){
				drawable = Drawable.createFromPath(new File(Environment.getExternalStorageDirectory(),dirName+filename).getAbsolutePath());
			}
		} catch (Exception e) {
		}
		return drawable;
	}
	
}
