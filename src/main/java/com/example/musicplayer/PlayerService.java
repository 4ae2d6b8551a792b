/*
 * Background service that listens for Constant.ACTION_MSG broadcasts with a CommandReceiver built
 * in the constructor.
 */
package com.example.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class PlayerService extends Service {
	CommandReceiver commandReceiver;
	/** 构造函数 */
	public PlayerService() {
		System.out.println(" a service start!!");
		commandReceiver = new CommandReceiver();
	}
	
	/** 绑定服务时才会调用 ,必须要实现的方法*/
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so it runs only as a started service.
		return null;
	}
	/** 开始服务 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//注册广播接受者
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.ACTION_MSG);
		// Registration happens on each start command and is undone in onDestroy.
		registerReceiver(commandReceiver, filter);
		System.out.println("playerService register receiver!!!!!");
		return super.onStartCommand(intent, flags, startId);
	}
	/** 销毁服务时注销广播接受者 */
	@Override
	public void onDestroy() {
		unregisterReceiver(commandReceiver);
		System.out.println("playerService unregister receiver");
		Log.d("des", "destroy");
		super.onDestroy();
	}
	
}
