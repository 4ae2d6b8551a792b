package com.example.musicplayer;

import static com.example.musicplayer.Constant.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.IOException;

/**
 * Owns the one MediaPlayer and reports its state by broadcast. Commands arrive as an int under
 * Constant.KEY, and a new track's file comes under Constant.PATH.
 */
public class CommandReceiver extends BroadcastReceiver implements OnPreparedListener,OnErrorListener
{
	MediaPlayer mediaPlayer;
	int state=STATE_STOP;
	String path;
	ProgressBarThread pgGoThread;
	byte[] waveform;
	boolean isCurrViewPlayView=false;

	@Override
	public synchronized void onReceive(Context context, Intent intent) 
	{
		int msg=intent.getIntExtra(Constant.KEY, -1);
		String path=intent.getStringExtra(Constant.PATH);
		
		// An intent with no command is dropped before the switch, so it sends no UI update.
		if(msg==-1)
		{
			return;
		}
		
		switch (msg) 
		{
		case MSG_STOP://停止
			state=STATE_STOP;
			if(mediaPlayer!=null)
			{
				mediaPlayer.stop();
				mediaPlayer.release();
			    mediaPlayer=null;
			}
			break;
			
		case MSG_PLAY://播放
			if(path!=null)
			{
				try 
				{
					// The old player is stopped and released before a new one is built, so only
					// one player ever holds the decoder.
					if(mediaPlayer!=null)
					{
						mediaPlayer.stop();
						mediaPlayer.release();
						state=STATE_STOP;
					}
					mediaPlayer=new MediaPlayer();
					mediaPlayer.setDataSource(path);
					mediaPlayer.setOnPreparedListener(this);
					mediaPlayer.setOnErrorListener(this);						
					// Preparation is asynchronous and playback starts in onPrepared, so state
					// reads STATE_PLAYING before any sound is heard.
					mediaPlayer.prepareAsync();
					//设置播放完成的监听器
					mediaPlayer.setOnCompletionListener
					(
						new OnCompletionListener()
						{
							@Override
							public void onCompletion(MediaPlayer mp) 
							{
								// Setting state to STATE_STOP ends the progress thread's loop.
								// CONTINUE tells listeners the track finished.
								state=STATE_STOP;
								mediaPlayer.stop();
								
								Intent intent=new Intent(Constant.ACTION_MSG);
								intent.putExtra(STATE, CONTINUE);
								context.sendBroadcast(intent);
								updateUI(context);
							}
						}
					);
					state=STATE_PLAYING;
				} 
				catch (IllegalArgumentException e) 
				{
					e.printStackTrace();
				}
				catch (IllegalStateException e) 
				{
					e.printStackTrace();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				// A fresh thread is built for every new path and is started only from onPrepared; the
				// old track's thread ends when it sees it has been replaced.
				pgGoThread=new ProgressBarThread(context);  //进度跳转线程
			}
			else if(mediaPlayer!=null && state!=STATE_STOP)
			{
				// A null path means resume the paused player; a stopped or missing one is not resumed.
				System.out.println("path is null");
				mediaPlayer.start();
				state=STATE_PLAYING;
			}
			break;
			
		case MSG_PAUSE://暂停
			if(mediaPlayer!=null)
			{
				mediaPlayer.pause();
				state=STATE_PAUSE;
			}
			break;
			
		case MSG_MOVE://移动进度滑块
			{
				int position=intent.getIntExtra(CUR_POS, 0);						
				if(mediaPlayer!=null)
					mediaPlayer.seekTo(position);
			}
			
			break;
			
		case MSG_CHANGE_MODE:
			{
				boolean mode=intent.getBooleanExtra(PLAY_MODE, false);                         
				if(mediaPlayer!=null)
					mediaPlayer.setLooping(mode);
			}
			break;	
			
		case MSG_CURR_VIEW:
			isCurrViewPlayView=intent.getBooleanExtra(IS_CURR_PLAY, false);
			break;
			
		default:
			break;
		}
		updateUI(context);
	}

	public void updateUI(Context context)
    {
		Intent intent=new Intent(Constant.ACTION_UI);
        intent.putExtra(STATE, state);
        context.sendBroadcast(intent);
    }

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) 
	{
		// Returning false makes MediaPlayer call the completion listener after an error.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) 
	{
		mediaPlayer.start();
		pgGoThread.start();
	}
	
	class ProgressBarThread extends Thread
	{
		Context context=null;
		
		public ProgressBarThread(Context context)
		{
			this.context=context;
		}
		
		public void run()
		{
			int curPosition=0;
			int duration=mediaPlayer.getDuration();
			boolean isFirst=true;
			// Polls once a second until the position passes the duration, the state becomes
			// STATE_STOP or a new track's thread replaces this one. Only the first broadcast
			// carries DURATION.
			while(curPosition<=duration)
			{
				// Checked under the receiver's lock, which a stop or a new track holds while it
				// releases the player.
				synchronized(CommandReceiver.this)
				{
					if(state==STATE_STOP || pgGoThread!=this)
						break;
					curPosition=mediaPlayer.getCurrentPosition();
				}
				Intent intent=new Intent(Constant.ACTION_MSG);
				intent.putExtra(STATE, STATE_PB);
				if(isFirst)
				{
					isFirst=false;
					intent.putExtra(DURATION, duration);
				}
				intent.putExtra(CUR_POS, curPosition);
				context.sendBroadcast(intent);
				try 
				{
					Thread.sleep(1000);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
}
