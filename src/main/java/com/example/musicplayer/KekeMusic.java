/*
 * Runs a music player as one Activity that swaps whole layouts with setContentView, using flag for
 * the screen now shown and preFlag for where back should return. Songs, user lists and singers
 * come from DBUtil, and a worker thread rescans storage into the database on first launch or on
 * request. Playback lives in PlayerService: this class only broadcasts commands on
 * Constant.ACTION_MSG and reads the player state from UpdateUIReceiver. Lyrics are read from a
 * local .lrc file when one exists; otherwise a DownloadLyric thread fetches one and posts back to
 * lyricHandler. Song lists carry a pinyin letter index, a side letter bar and a floating letter
 * overlay.
 */
package com.example.musicplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

import pinyin.PinYin;

public class KekeMusic extends Activity {

	/**
	 * Menu item ids checked in onOptionsItemSelected; PROGRESS_DIALOG is the id that showDialog
	 * passes to onCreateDialog.
	 */
	private final int SCAN_ID = 1;
    private final int ABOUT_ID = 2;
    private final int EXIT_ID = 3;
    private final int PROGRESS_DIALOG = 5;
    
	private TextView albumText;
	private ImageView albumview;
	private ImageButton btn_allsong;
	private ImageButton btn_ilike;
	private ImageButton btn_playlist;
	private ImageButton btn_singer;
	private ImageButton btn_setup;
	private ImageButton btn_list_back;
	
	
	/**
	 * Three fallback covers; goToMainView picks one at random when Utils.getArtwork returns null
	 * for the current song.
	 */
	private final int[] noalbumId = new int[]{R.drawable.noalbum1,R.drawable.noalbum2,R.drawable.noalbum3};
	
	
	
	
	/**
	 * allMp3Infos is the whole library as loaded from the database. currMp3Infos is the list the
	 * play view steps through, and currSongIndex indexes into it; goToSongList and saveCurrState
	 * replace it.
	 */
	ArrayList<Mp3Info> allMp3Infos;
	ArrayList<Mp3Info> currMp3Infos;
	
	ArrayList<String> userSongLists;
	ArrayList<String> singers;
	ArrayList<String> singerSongCount;
	ArrayList<String> userListCount; 
	ArrayList<Long> timeMills;
	ArrayList<String> messages;
	
	
	// manu 
	Menu myMenu;
	
	//view
	LayoutInflater inflater;
	int flag = 1;
	/*
	 * flag:1-mainview
	 * 2-allsong
	 * 3-user playlist
	 * 4-ilike
	 * 5-play
	 * 6-singer
	 * 7-about
	 * preFlag means the previous view
	 * 
	 * */
	int preFlag = -1;
	/**
	 * Copy of flag taken by saveCurrState when a song is chosen; nothing else in this class reads
	 * it.
	 */
	int currFlag;
	
	//dialog
	ProgressDialog pd;
	/**
	 * Built in goToMainView but shown only by LooperThread, after a rescan's progress dialog is
	 * dismissed.
	 */
	Toast toast; 
	/**
	 * Response text of the last lyric search; searchLRC writes it and fetchLyric parses it, and
	 * the synchronized block in DownloadLyric keeps two downloads from sharing it at once.
	 */
	StringBuffer sb;
	
	//singer and property list
	private static final String NAME = "songname";
	private static final String SINGER = "singer";
	/**
	 * One ContentValues per row of the song list now shown, holding NAME, SINGER and SORT_KEY;
	 * createSongListView rebuilds it and onScroll reads the row at firstVisibleItem.
	 */
	public List<ContentValues> list = new ArrayList<ContentValues>();
	private BaseAdapter adapter;
	public static int[] sl_ids = {R.id.sl_image, R.id.tv_song, R.id.tv_singer};
	private ListView listview;
	private ListView allsonglist;
	
	
	//background paper
	int[] backgroundId = new int[]{R.drawable.b_sea,R.drawable.b_flower,R.drawable.b_cat,
	R.drawable.b_dog,R.drawable.b_mm,R.drawable.b_nothing};
	/**
	 * Index into backgroundId, 0 to 5, set by setWallPaper; each screen reads it when it is built,
	 * so a change shows only on the next screen.
	 */
	int currentId = 0;
	
	//download http 
	HttpDownloader downloader = new HttpDownloader();
	/**
	 * Shared by searchLRC and fetchLyric: the first sets it to the search query, the second
	 * overwrites it with the lyric file address that DownloadLyric then downloads.
	 */
	private URL url;
	private boolean findSuccess;
	private boolean downloadSuccess = true;
	
	
	//file path
	ArrayList<String> filesPath = new ArrayList<String>();
	ArrayList<String> parentPath = new ArrayList<String>();
	ArrayList<String> count = new ArrayList<String>();
	
	
	//UI receiver 
	UpdateUIReceiver uiReceiver;
	
	
	//play related perpare
	String currMp3Path;
	String currLyricPath;
	Mp3Info currMp3Info;
	
	// lyric filename
	private String fileName;
	/**
	 * True only while the play view is showing; lyric reloads depend on it, and it is broadcast to
	 * the service as IS_CURR_PLAY.
	 */
	boolean isCurrViewPlayView = false;
	//lyric receive handler
	
	LyricView myView;
	/**
	 * Created on the UI thread, so DownloadLyric can post message 10 here to touch views safely.
	 * The reload is skipped when the user has left the play view.
	 */
	Handler lyricHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				// the lyric file has been downloaded, reload it into the view
				if(isCurrViewPlayView){
					Log.d("oh","oh");
					// The view is fetched again because the content view may have been replaced
					// since the download started.
					myView = (LyricView) findViewById(R.id.lyric);
					// Reads the file under the fileName field as it is now, which playNext resets
					// each time it switches songs.
					LyricView.read(Constant.sdRoot+Constant.LYRIC_PATH+fileName);
					myView.SetTextSize();
					myView.setOffsetY(250);
					myView.invalidate();
				}
				break;
			default:
				break;
			}
		}
	};
	
	//play
	
	ImageButton playPlay;
	ImageButton playNext;
	ImageButton playPre;
	ImageButton playMode;
	ImageButton ilikeit;
	
	/**
	 * Snapshot of uiReceiver.state taken by leavePlay.
	 */
	int currPlayState = -1;
	
	/*play state
*@	-1: can't play
*@	0->stop, 1->play, 2->pause (UpdateUIReceiver.state)
*	*/
	
	int currSongIndex=0;
	
	//current play view
	View playView;
	
	
	/**
	 * currPlayMode indexes playModeDrawableId, tips and circleMode together; circleMode is true
	 * only for single repeat, and that boolean is all the service receives, while list and random
	 * order are worked out here.
	 */
	int currPlayMode = Constant.LIST_CIRCLE;//0-循环播放，1-单曲播放,2-随机播放
	int[] playModeDrawableId = new int[]{R.drawable.listrepeat,R.drawable.single_repeat,R.drawable.shuffle};
	String[] tips = new String[]{"列表循环","单曲循环","随机播放"};
	boolean[] circleMode = new boolean[]{false,true,false};
	
	//the handler of goto main view 
	Handler gotomainview = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			goToMainView();
		}
	};
	
	//the first opening app?
	int isFirstStart = 0;
	
	/**
	 * Started by the first LoadDirectories run and kept for later ones; its handler dismisses the
	 * rescan dialog.
	 */
	LooperThread looperThread;
	
	//notification
	private Notification notification = null;
	private NotificationManager manager = null;
	/**
	 * One fixed id, so each createNotification replaces the previous notification instead of
	 * adding another.
	 */
	private static final int NOTIFICATION_ID = 18;
	

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size is kept in Constant for other classes to read.
        Constant.SCREEN_HEIGHT=dm.heightPixels;
        Constant.SCREEN_WIDTH=dm.widthPixels;
		inflater = (LayoutInflater)
		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Created here so the letter-bar listener never sees null before the first ListAdapter
		// replaces it.
		alphaIndexer = new HashMap<String,Integer>();
		mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		
		currentId = 0;
        manager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);   
        AdManager.init(this,"YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
        LoadDirectories ld = null;
        //is first start ?
        isFirstStart =0;
        // isFirstStart() writes its marker on the first call, so the welcome layout and a blocking
        // database build are used once; later launches go straight to the main view from the
        // existing database.
        if(isFirstStart()){
        	isFirstStart = 1;
        	setContentView(R.layout.welcome_view);
        	ld = new LoadDirectories();
        	ld.start();
        }
        else
        	//go to main view
        	goToMainView();
		
    }
    
    
    /**
     * Ids resolve against the current content view, so this must run after activity_keke_music is
     * set, and again each time it is set.
     */
    public void findMainViews(){
		btn_allsong = (ImageButton)findViewById(R.id.allsong);
		btn_ilike = (ImageButton)findViewById(R.id.like);
		btn_playlist = (ImageButton)findViewById(R.id.playlist);
		btn_setup = (ImageButton)findViewById(R.id.setup);
		btn_singer = (ImageButton)findViewById(R.id.singer);
		albumview = (ImageView)this.findViewById(R.id.albumPic);
		albumText = (TextView)this.findViewById(R.id.albumText);
	}
    
    
    @Override  
    public boolean  onCreateOptionsMenu(Menu menu) { 
     // Each item has its own group (Menu.FIRST, +1, +2) so onPrepareOptionsMenu can enable or
     // disable them one by one.
     menu.add(Menu.FIRST, SCAN_ID, Menu.FIRST,"更新SD卡(新添加歌曲时再用哦）").setIcon(R.drawable.refresh);
     menu.add(Menu.FIRST+1,ABOUT_ID,Menu.FIRST+1,"关于").setIcon(R.drawable.action_about);
     menu.add(Menu.FIRST+2, EXIT_ID, Menu.FIRST+2,"退出").setIcon(R.drawable.shut_down);
     return super.onCreateOptionsMenu(menu);
    }
    
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){ 
    	super.onPrepareOptionsMenu(menu);
    	// On the play view (flag 5) rescan and about are disabled; exit stays enabled on every
    	// screen.
    	if(flag==5){
    		menu.setGroupEnabled(Menu.FIRST+1, false);
    		menu.setGroupEnabled(Menu.FIRST, false);
    	}
    	else{
    		menu.setGroupEnabled(Menu.FIRST+1, true);
    		menu.setGroupEnabled(Menu.FIRST, true);
    	}
    	return true;
    }
   
  //处理菜单项的点击事件 
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) { 
    	// Playback is stopped before the rescan; the dialog stays up until LoopThread's handler
    	// dismisses it after the worker finishes.
    	if(item.getItemId()==SCAN_ID){
    		stopPlay();
    		showDialog(PROGRESS_DIALOG); 
    		new LoadDirectories().start();
    	}
    	else if(item.getItemId()==ABOUT_ID)
    		goToAbout();
    	else if(item.getItemId()==EXIT_ID){
    			// Clears the notification and stops the service before ending the process, since
    			// the service keeps running after the Activity is gone.
    			if(manager != null)
    				manager.cancelAll();
    			Intent intent = new Intent(this,PlayerService.class);
    			stopService(intent);
    			
    			System.exit(0);
    		
    	}

    	return super.onOptionsItemSelected(item); 
    } 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Back leaves the play view through leavePlay; elsewhere it returns to the screen named by
		// preFlag, and the Activity finishes only when preFlag is none of 1, 3 or 6 while the main
		// view is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {    
			if(flag==5){
				leavePlay();
			}
			else{
				if(preFlag==1){
					goToMainView();
				}
				else if(preFlag==3){
					goToPlayList();
				}
				else if(preFlag==6){
					goToSinger();
				}
				else if(flag==1){
					this.finish();
				}
			}
	    		
	    }
	    return false;
	}
	
	
	/**
	 * alphaIndexer maps a letter to the first row that carries it, and sections holds that letter
	 * at the same row index; ListAdapter's constructor fills both. mReady turns true once the
	 * overlay has been added to the window manager, mShowing tracks whether it is visible, and
	 * mRemoveWindow hides it.
	 */
	private HashMap<String, Integer> alphaIndexer;// 存放字母索弓
    private String[] sections;// 存放存在的汉语拼音首字母
    private boolean mReady;
    private boolean mShowing;// 待访问的标志
    private MyLetterListView letterListView;
    private RemoveWindow mRemoveWindow = new RemoveWindow();
    private WindowManager mWindowManager;// 以窗口的方式弹出汉语拼音首字母提示框
    private TextView overlay;// 汉语拼音提示框
    private TextView mDialogText;// 弹出的提示汉语拼音首字母的文本
    private String mPrevLetter = " ";// 上一个被选中的字
    
    /**
     * Requires userSongLists and allMp3Infos to be loaded. With two user lists, count ends up as
     * five entries: favourites, list one, list two, all songs, then the singer count.
     */
    public void loadScanData(){
		//favorite count first, then each user list, then all songs and singers
		if(count!=null) count.clear();
		singers = DBUtil.getSingers();
		int tempCount = DBUtil.getSongCountByList(getResources().getString(R.string.favorite));
    	count.add(tempCount+"首");
    	ArrayList<String> temp = new ArrayList<String>();
		for(int i = 0;i<userSongLists.size();i++){
			int count = DBUtil.getSongCountByList(userSongLists.get(i));
			temp.add(count+"首");
		}
		count.addAll(temp);
		
		tempCount = allMp3Infos.size();
		count.add(tempCount+"首");
		tempCount = singers.size();
		count.add(tempCount + "位歌手");
		
    }
   
	
    
    /**
     * Created on the UI thread; it runs the deferred overlay setup and the delayed hide of the
     * letter overlay.
     */
    Handler mHandler = new Handler();

    

    
    
    /**
     * Only hides the text; the view stays attached to the window manager until onDestroy removes
     * it.
     */
    private void removeWindow() {
        if (mShowing) {
            mShowing = false;
            mDialogText.setVisibility(View.INVISIBLE);
        }
    }
    
    private final class RemoveWindow implements Runnable {
        public void run() {
            removeWindow();
        }
    }
    
    /**
     * Returns the upper-cased first non-blank character when it is an ASCII letter, otherwise "#";
     * " abc" gives "A", "1x" gives "#", and null or blank gives "#". Callers pass pinyin sort
     * keys, so Chinese titles fall under their pinyin initial.
     */
    private String getAlpha(String str) {  
    	String s;
    	if (str == null) {  
    		s = "#";
    	}
    	else if (str.trim().length() == 0) {  
    		s = "#";
    	}
    	else {
    		char c = str.trim().substring(0, 1).charAt(0);  
    		// 正则表达式，判断首字母是否是英文字母  
    		Pattern pattern = Pattern.compile("^[A-Za-z]+$");  
    		if (pattern.matcher(c + "").matches()) {  
    			s = (c + "").toUpperCase();  
    		} 
    		else 
    			s = "#";  
    	}
    	return s;
    }  
    public static final String DEFAULT_LOCAL = "GB2312";   
    /**
     * sl_keys[1] becomes SORT_KEY; ContentValues keys are case-sensitive, so "songName" (sort key)
     * and NAME "songname" (title) are stored as separate entries in each row.
     */
    public static String[] sl_keys = {"pic","songName", "singerName"};
     /**
      * The overlay is inflated hidden, and adding it to the window manager is posted to mHandler
      * so it runs after the current layout work; mReady is set inside that runnable, and onScroll
      * ignores scrolling until then. The window flags keep it from taking touches or focus from
      * the list underneath.
      */
     private void initOverlay() {
        mDialogText = (TextView) inflater.inflate(R.layout.overlay, null);
        mDialogText.setVisibility(View.INVISIBLE);
        mHandler.post(new Runnable() {
            public void run() {
                mReady = true;
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                if(mWindowManager == null) mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                mWindowManager.addView(mDialogText, lp);
            }
        });
    }
    
    
    
    /**
     * Rebuilds the main layout on every call, so views and listeners are found and attached again
     * each time. The library and user lists are loaded from the database only while still null,
     * and the first song becomes current when none is set yet.
     */
    public void	goToMainView(){
    	isFirstStart = 0;
    	flag = 1;
    	toast = Toast.makeText(KekeMusic.this, "成功更新歌曲信息^_^", Toast.LENGTH_LONG);
    	if(allMp3Infos==null)
    		allMp3Infos = DBUtil.loadMp3Infos();
    	
    	if(currMp3Info == null && allMp3Infos!=null && allMp3Infos.size()>0){
    		currMp3Info = allMp3Infos.get(0);
    		if(currMp3Path == null)
    			currMp3Path = currMp3Info.getPath();	
    	}
    	
    	if(userSongLists ==null){
    		userSongLists = DBUtil.getUserSongLists();
    	}
    	
    	// Called on every visit to the main view; Android keeps a single service instance, so
    	// repeated calls only deliver another start request.
    	Intent intent = new Intent(this,PlayerService.class);
    	startService(intent);
    	setContentView(R.layout.activity_keke_music);
		findMainViews();
		addClickListener4MainView();
		if(currMp3Info != null){
			if(albumText == null){
				Log.d("albumText","albumText is  null");
				albumText = (TextView)findViewById(R.id.albumText);
			}
			if(albumview == null){
				albumview = (ImageView)this.findViewById(R.id.albumPic);
			}
			if(albumText != null){
				Log.d("albumText","albumText is not null");
				albumText.setText(currMp3Info.getSongName());
			}
        	long songid = currMp3Info.getSongId();
        	long albumid = currMp3Info.getAlbumId();
        	Bitmap bm = Utils.getArtwork(this, songid, albumid,false);
        	if (bm != null)
        	{
        		Log.d("bm","bm is not null!!!");
           		 //返回了图片地址  
        		if(albumview != null){
        			Log.d("albumview","albumview is not null");
        			albumview.setBackgroundDrawable(new BitmapDrawable(bm));
        		}
        	}
           	else
           	{
           		Random r = new Random();  
           		// nextInt(3) yields 0, 1 or 2, one index into noalbumId.
           		int index = r.nextInt(3);
           		if (index<3&&index>=0) {
						albumview.setBackgroundResource(noalbumId[index]);
				}

           	}
		}	
    }
    

    
    /**
     * Only item 0, the wallpaper picker, is handled. The picked index is used against
     * PropertyBean.THEMES while the list shows R.array.theme, so the two must stay in the same
     * order; the saved theme is applied again in onResume.
     */
    public AlertDialog.Builder createPopDialog4SetUp(String[] items){
        AlertDialog.Builder b = new AlertDialog.Builder(this);
    	b.setTitle("设置");
        b.setItems(items, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
                    switch (which) { 
                    case 0://change walpaper
                    	new AlertDialog.Builder(KekeMusic.this)
                        .setTitle("选择壁纸^_^")
                        .setItems(R.array.theme, new DialogInterface.OnClickListener() { 
                            public void onClick(DialogInterface dialog, int which) {
                            	String theme = PropertyBean.THEMES[which];
                            	setWallPaper(theme);
                            	PropertyBean tb = new PropertyBean(KekeMusic.this);
                            	tb.setAndSaveTheme(theme);
                            } })
                        .show();
                    	break;
                    } 
            } 
    }); 
            return b; 
    	
    }
    

    
    /**
     * Clicks map position straight into currMp3Infos, which goToSongList sets to the same list the
     * adapter was built from. changeView2Play runs before playNext so the play view's title and
     * lyric view already exist, and playNext(false) leaves a song playing if it was already the
     * current one.
     */
    public void register4AllSongListView(){
    	if(allsonglist != null){
    		allsonglist.setOnItemClickListener(new
				    AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					currSongIndex = position;
					Mp3Info mp3 = currMp3Infos.get(position);
					saveCurrState(mp3,currMp3Infos);
					preFlag = flag;
					changeView2Play();
					playNext(false);
				}
		});
    		
    	allsonglist.setOnScrollListener(new OnScrollListener() {
				

				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				
				
				// Shows the letter of the first visible row in the overlay; each scroll event
				// cancels the pending hide and schedules a new one a second later, so the overlay
				// disappears one second after scrolling stops.
				public void onScroll(AbsListView view, final int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (list.size() > 0 && mReady) {
						Log.d("first",String.valueOf(firstVisibleItem));
						String firstLetter = getAlpha(list.get(firstVisibleItem).getAsString(SORT_KEY));
						if (!mShowing && firstLetter != mPrevLetter) {
							mShowing = true;
							mDialogText.setVisibility(View.VISIBLE);
						}
						mDialogText.setText(firstLetter);
						mHandler.removeCallbacks(mRemoveWindow);
						mHandler.postDelayed(mRemoveWindow, 1000);
						mPrevLetter = firstLetter;
					}
					Log.d("ccccc",String.valueOf(view.getScrollY()));
				}
		});
    	}
    }
    

    
    public void setPlayViewTitle(){
		TextView tvPlayTitle = (TextView)findViewById(R.id.songTitle);
		if(currMp3Info!=null)
			tvPlayTitle.setText(this.currMp3Info.getSongName());
    }
    
    /**
     * Runs once, when the play view is first inflated; because playView is reused, the listeners
     * set here stay attached for the life of the Activity.
     */
    public void initPlayView(){
    	setPlayViewTitle();
    	playPlay = (ImageButton)findViewById(R.id.play);
	   	 playPlay.setOnClickListener(new Button.OnClickListener() { 
	  		 public void onClick(View v) { 
	  			 playSong();
	          } 
	       	}); 
	   	 ImageButton leavePlay = (ImageButton)findViewById(R.id.play_back);
	   	 leavePlay.setOnClickListener(new Button.OnClickListener() { 
	  		 public void onClick(View v) { 
	  			leavePlay();
	          } 
	       	}); 
	   	 
	   	 playMode = (ImageButton)findViewById(R.id.playmode);
	   	 playMode.setOnClickListener(new Button.OnClickListener() { 
	  		 public void onClick(View v) { 
		 		// Mode cycles 0, 1, 2 and back to 0, updating the toast text and icon from the
		 		// same index before the single-repeat boolean is broadcast.
		 		currPlayMode = (currPlayMode+1)%3;
		 		
		 		Toast.makeText(KekeMusic.this, tips[currPlayMode], Toast.LENGTH_SHORT).show();
		 		v.setBackgroundResource(playModeDrawableId[currPlayMode]);
		 		Intent intent = new Intent(Constant.ACTION_MSG);
		 		intent.putExtra(Constant.KEY, Constant.MSG_CHANGE_MODE);
		 		intent.putExtra(Constant.PLAY_MODE, circleMode[currPlayMode]);
		 		sendBroadcast(intent);
	        } 
	       	}); 
	   	 
	   	 playPre = (ImageButton)findViewById(R.id.previous);
	   	 playPre.setOnClickListener(new Button.OnClickListener() { 
	  		 public void onClick(View v) { 
	  			 // In list mode the index wraps backwards: at 0 in a list of 5 it becomes
	  			 // (0-1+5)%5 = 4. In single repeat the index is unchanged, so playNext(true)
	  			 // restarts the same song.
	  			 if(currPlayMode == Constant.LIST_CIRCLE && currMp3Infos.size()>0){
	  				 currSongIndex = (currSongIndex-1+currMp3Infos.size())%currMp3Infos.size();
	  			 }
	  			 else if(currPlayMode == Constant.RANDOM){
	  				 Random r = new Random(); 
	  				 currSongIndex = r.nextInt(currMp3Infos.size());
	  			 }
	  			 playNext(true);
	          } 
	       	}); 
	   	
	   	 playNext = (ImageButton)findViewById(R.id.next);
	   	 playNext.setOnClickListener(new Button.OnClickListener() { 
	  		 public void onClick(View v) { 
	  			 getNextSongIndex();
	  			 playNext(true);
	          } 
	       	}); 
	   	 
	   	 SeekBar seekBar = (SeekBar)findViewById(R.id.seekBar);   
	   	 // Nothing is sent while the player is stopped. Touch-down sends only CUR_POS without a
	   	 // KEY; release updates the start-time label and sends MSG_MOVE with the position.
	   	 // uiReceiver is already registered here, because changeView2Play registers it before the
	   	 // view is shown.
	   	 seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){   

			               boolean isTouchStop = false;   
			               int currProgress = 0;
			               
			               public void onProgressChanged(SeekBar seekBar,   
			              		 int progress, boolean fromUser) {
			              		this.currProgress = progress; 	 
					}   
					
					public void onStartTrackingTouch(SeekBar seekBar) {
						
						if(uiReceiver.state == Constant.STATE_STOP){
							
						}else{
							Intent intent = new Intent(Constant.ACTION_MSG);
							intent.putExtra(Constant.CUR_POS, currProgress);
							sendBroadcast(intent);
						}
					}   
					
					public void onStopTrackingTouch(SeekBar seekBar) {
						TextView tv;
						if(uiReceiver.state == Constant.STATE_STOP){
							
						}else{
							String curTimeStr = Utils.genTimeStr(currProgress);
							tv = (TextView)findViewById(R.id.begintext);
							tv.setText(curTimeStr);
							Intent intent = new Intent(Constant.ACTION_MSG);
							intent.putExtra(Constant.KEY, Constant.MSG_MOVE);
							intent.putExtra(Constant.CUR_POS, currProgress);
							sendBroadcast(intent);
						}
					}   
			});  
	   	 
	   	 ilikeit = (ImageButton)findViewById(R.id.love);
	   	 ilikeit.setOnClickListener(new Button.OnClickListener() { 
	  		 public void onClick(View v) { 
		 			if(currMp3Info != null){
		 				// Stored under "我最爱听", the same list name the favourites button and delete
		 				// reload query.
		 				String s = "我最爱听";
		 				addSong2List(s,currMp3Info);
		 			}
	          } 
	       	}); 
	   	
	   	
	   	
	   	 
	   	 // the lyric view
	  	 myView = (LyricView) this.findViewById(R.id.lyric); 
	}
    
    /**
     * changeView2Play disables these controls when currMp3Infos is null, for example when the
     * album image is tapped with an empty library.
     */
    public void setEnable(boolean enable){
   	 	playNext.setEnabled(enable);
   	 	playPre.setEnabled(enable);
   	 	playPlay.setEnabled(enable);
   	 	playMode.setEnabled(enable);
   	 	ilikeit.setEnabled(enable);
    }
    
    /***
	 * This function can be used to leave paly view and go to main view.
	 */
	public void leavePlay() {
		isCurrViewPlayView = false;
		currPlayState = uiReceiver.state;
		goToMainView();
		Intent intent = new Intent(Constant.ACTION_MSG);
		intent.putExtra(Constant.KEY, Constant.MSG_CURR_VIEW);
		intent.putExtra(Constant.IS_CURR_PLAY,
				isCurrViewPlayView);
		sendBroadcast(intent);
	}
    
	/**
	 * Acts as a toggle on the receiver's state: stopped sends MSG_PLAY with the path after
	 * checking that the file exists, playing sends MSG_PAUSE, and paused sends MSG_PLAY without a
	 * path to resume. Any other state broadcasts an intent with no KEY. currMp3Info and uiReceiver
	 * must not be null, and every path that reaches the end also posts the notification.
	 */
	public void playSong() {
		Intent intent = new Intent(Constant.ACTION_MSG);
		switch (uiReceiver.state) {
		case Constant.STATE_STOP:
			if(currMp3Path == null){
				Toast.makeText(this,"啊噢，该歌曲不存在，播放失败T.T...", Toast.LENGTH_SHORT).show();
				Log.d("oh","null");
				return;
			}
			File file = new File(currMp3Path);
			if(file==null){
				Log.d("oh","null");
				Toast.makeText(this,"啊噢，该歌曲不存在，播放失败T.T...", Toast.LENGTH_SHORT).show();
				return;
			}
			else if(!file.exists()){
				Toast.makeText(this,"啊噢，该歌曲不存在，播放失败T.T...", Toast.LENGTH_SHORT).show();
				return;
			}

			intent.putExtra(Constant.KEY, Constant.MSG_PLAY);
			intent.putExtra(Constant.PATH, currMp3Path);
			System.out.println("send play command 4 " + currMp3Path);
			break;
		case Constant.STATE_PLAYING:
			intent.putExtra(Constant.KEY, Constant.MSG_PAUSE);
			break;
		case Constant.STATE_PAUSE:
			intent.putExtra(Constant.KEY, Constant.MSG_PLAY);
			break;
		}
		
		intent.putExtra("lyricpath",currMp3Info.getPath());
		createNotification(currMp3Info.getSongName(),currMp3Info.getSingerName());
		sendBroadcast(intent);
	}
	
	/**
	 * stop play.
	 */
	public void stopPlay() {
		if (uiReceiver != null  && uiReceiver.state != Constant.STATE_STOP) {
			uiReceiver.state = 0;
			Intent intent = new Intent(Constant.ACTION_MSG);
			intent.putExtra(Constant.KEY, Constant.MSG_STOP);
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Takes the song at currSongIndex. If it is already the current path, either the stored path
	 * or the downloaded form SONG_PATH + songId + ".mp3", it restarts only when newPlay is true.
	 * Otherwise it stops, switches path, plays and loads lyrics.
	 */
	public void playNext(boolean newPlay){
  	 	//stop first and play next
  		currMp3Info = currMp3Infos.get(currSongIndex);	
  		
  		if(isCurrViewPlayView){
  			setPlayViewTitle();
  			if(myView == null) myView = (LyricView) this.findViewById(R.id.lyric);
  		}
  		
  		if(currMp3Path!=null && (currMp3Path.equals(currMp3Info.getPath()) ||
  				currMp3Path.equals(Constant.sdRoot+Constant.SONG_PATH+
  						currMp3Info.getSongId()+".mp3"))){
  			if(newPlay){
  				Log.d("newplay","newplay");
  				stopPlay();
  				playSong();
  			}
  		}
  		else{
  			stopPlay();
  			currMp3Path = currMp3Info.getPath();
  			playSong();
  			
  			//lyric view by hand
  			String lyricPath = currMp3Path.substring(0,currMp3Path.lastIndexOf('.'))+".lrc";
  			File saveFile = new File(lyricPath);
  			fileName = currMp3Path.substring(currMp3Path.lastIndexOf("/"),currMp3Path.lastIndexOf("."))+".lrc";
  			File other = new File(Constant.sdRoot+Constant.LYRIC_PATH+fileName);
  			if(saveFile.exists())
  				LyricView.read(lyricPath);
  			else if(other.exists()){
  				Log.d("fileName",Constant.sdRoot+Constant.LYRIC_PATH+fileName);
  				LyricView.read(Constant.sdRoot+Constant.LYRIC_PATH+fileName);
  			}
  			else{
  				LyricView.read(Constant.sdRoot+Constant.LYRIC_PATH+fileName);
  				DownloadLyric thread = new DownloadLyric();
  				thread.start();
  				
  			}
	    	// myView was looked up above whenever the play view is showing, so it is not null
	    	// here.
	    	if(isCurrViewPlayView){
	    		myView.SetTextSize();  
				myView.setOffsetY(250);
	    	}
  		}
  	}
	
	public void saveCurrState(Mp3Info mp3Info,ArrayList<Mp3Info> mp3Infos){
		currFlag = flag;
		currMp3Infos = mp3Infos;
		currMp3Info = mp3Info;
	}
	
	/**
	 * the change view
	 * 
	 */
	public void changeView2Play() {

		// The play view is inflated once and reused, while the background is set on every entry so
		// a wallpaper change shows up. The receiver is registered before the broadcast, so the
		// service's state replies to the visible play view are caught.
		flag = 5;
		if(playView == null){
			playView = inflater.inflate(R.layout.play_view, null);
			setContentView(playView);
			initPlayView();
		}
		else{
			setContentView(playView);
			setPlayViewTitle();
		}
		if(currMp3Infos == null)
			setEnable(false);
		else setEnable(true);
		
		RelativeLayout rl= (RelativeLayout)findViewById(R.id.play_view);
		rl.setBackgroundResource(backgroundId[currentId]);
		isCurrViewPlayView = true;
		
		/*
		 * the broadcast receiver is registered only once
		 * */
		if(uiReceiver==null){
			IntentFilter filter = new IntentFilter();
			filter.addAction(Constant.ACTION_UI);
			uiReceiver = new UpdateUIReceiver(this);
			registerReceiver(uiReceiver, filter);	
		}
		
		Intent intent = new Intent(Constant.ACTION_MSG);
		intent.putExtra(Constant.KEY, Constant.MSG_CURR_VIEW);
		intent.putExtra(Constant.IS_CURR_PLAY,
				isCurrViewPlayView);
		sendBroadcast(intent);
	}
	
	/** 
	 * get the next song's index by current play mode.
	 */
	public void getNextSongIndex(){
		// List mode wraps forward (index 4 of 5 gives 0), random may return the current index
		// again, and single repeat leaves the index as it is.
		if(currPlayMode == Constant.LIST_CIRCLE)
	  		currSongIndex = (currSongIndex+1)%currMp3Infos.size();
	  	else if(currPlayMode == Constant.RANDOM){
	  		Random r = new Random(); 
	  		currSongIndex = r.nextInt(currMp3Infos.size());
	  	}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume");
        // Only currentId changes here; the view already on screen keeps its background until its
        // screen is rebuilt.
        PropertyBean tb = new PropertyBean(this);
        String theme = tb.getTheme();
    	if(theme != null)
    		setWallPaper(theme);    
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        System.out.println("onPause");
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Each removal is guarded by the flag that shows it was added: the receiver exists only
        // after the first play view, and the overlay is attached only once mReady is set.
        if(uiReceiver != null)
        	unregisterReceiver(uiReceiver);
        if(mReady)
        	mWindowManager.removeView(mDialogText);
    }


	/**
	 * add a song to a song list
	 * @param listName
	 * @param mp3Info
	 * @return true if the song was added
	 */
	public boolean addSong2List(String listName,Mp3Info mp3Info){
		boolean b = false;
		String path = mp3Info.getPath();
		try{
			DBUtil.addSong2List(listName, path);
			String songName = mp3Info.getSongName();
			Toast.makeText(KekeMusic.this, "已收藏歌曲"+songName+"^_^", Toast.LENGTH_SHORT).show();
			b= true;
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(KekeMusic.this, "啊噢，该首歌曲已经在"+listName+"列表中了哦O.O", Toast.LENGTH_SHORT).show();
		}
		return b;

	}
	 @Override
	  protected Dialog onCreateDialog(int id) {	
		  switch(id) {	
		  // ProgressDialog.show displays the dialog at once; the same instance is returned so
		  // showDialog can manage it, and for any other id the existing pd field is returned.
		  case PROGRESS_DIALOG: 	pd = ProgressDialog.show(KekeMusic.this,"更新歌曲数据^_^","  正在努力更新ing...",true,false);
		  pd.setMax(100);		
		  pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);		
		  pd.setCancelable(false);		
		  break;		  
		  default:
            break;
		  }	
		   return pd;	
		}
	 
	/**
	 * action picks rename (UPDATE_LOCAL_SL, with oldName) or create (CREATE_LOCAL_SL, oldName
	 * null). A blank trimmed name or one already in userSongLists is refused with a toast;
	 * otherwise the database is changed, the lists are reloaded and the playlist screen is rebuilt
	 * before the success toast.
	 */
	public AlertDialog.Builder createInputDialog(final String title,final int action,final String oldName){
			final EditText input = new EditText(this);
			AlertDialog.Builder alert = new AlertDialog.Builder(this); 
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setPadding(5, 5, 5, 5);
			TextView tv = new TextView(this);
			tv.setText(R.string.menu_listname);
			tv.setTextSize(20);
			ll.addView(tv);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, LayoutParams.WRAP_CONTENT);
			lp.setMargins(15, 0, 0, 0);
			ll.addView(input, lp);
			alert.setTitle(title);
			alert.setView(ll);
			alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int whichButton) {  
							String listName = input.getText().toString().trim();
							
							if(listName.length()==0){
								Toast.makeText(KekeMusic.this, "啊噢，添加失败~请输入列表名称←_←", Toast.LENGTH_SHORT).show();
							}
							else{
								if(action==Constant.UPDATE_LOCAL_SL){
									if(userSongLists.contains(listName)){
										Toast.makeText(KekeMusic.this,"啊噢，更新失败,列表“"+listName+"”已存在O.O",Toast.LENGTH_SHORT).show();
										return;
									}
									else{
										DBUtil.updateSongList(listName,oldName);
										userSongLists = DBUtil.getUserSongLists();
										goToPlayList();
									}
								}
								else if(action==Constant.CREATE_LOCAL_SL){
									if(userSongLists.contains(listName)){
										Toast.makeText(KekeMusic.this,"啊噢，添加失败,列表“"+listName+"”已存在O.O",Toast.LENGTH_SHORT).show();
										return;
									}
									else{
										DBUtil.saveSongList(listName);
										userSongLists = DBUtil.getUserSongLists();
										goToPlayList();
									}
								}
									
								if(action==Constant.UPDATE_LOCAL_SL||action ==Constant.UPDATE_STORAGE_SL)
									Toast.makeText(KekeMusic.this,"修改列表名为“"+listName+"”成功^_^！",Toast.LENGTH_SHORT).show();
								else if(action ==Constant.CREATE_LOCAL_SL||action ==Constant.CREATE_STORAGE_SL)
									Toast.makeText(KekeMusic.this,"添加列表“"+listName+"”成功^_^",Toast.LENGTH_SHORT).show();										
							}
					}}
			);  
						alert.setNegativeButton("取消",new DialogInterface.OnClickListener() {  
							public void onClick(DialogInterface dialog, int whichButton) {  
									dialog.cancel();  
					}  
			});  
			return alert;
	}
	
	/**
	 * title is the long-pressed list name; it becomes oldName for a rename and the list to delete.
	 */
	public AlertDialog.Builder createPopDialog4User(final String title,String[]items){
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        
    	b.setTitle(title);
        b.setItems(items, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
                    switch (which) { 
                    case 0://重命名
                    	createInputDialog("重命名",Constant.UPDATE_LOCAL_SL,title).show();
                    	break;
                    case 1://删除
                    	createConfirmDialog(title).show();
                    	break;
                    } 
            } 
    }); 
            return b; 
    	
    }
	
	public AlertDialog.Builder createConfirmDialog(final String title){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage("确定要删除“"+title+"”列表么？O.O"); 
		alert.setPositiveButton("确定",new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int whichButton) {
								// The list is reloaded from the database after the delete so the
								// rebuilt screen and its click positions match.
								DBUtil.deleteLocalSongList(title);
								userSongLists = DBUtil.getUserSongLists();
								goToPlayList();
								Toast.makeText(KekeMusic.this,"成功删除“"+title+"”列表^_^",Toast.LENGTH_SHORT).show();
							}
				}
		);  
				alert.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {  
							public void onClick(DialogInterface dialog, int whichButton) {  
											dialog.cancel();  
											}
											}
				);  
		return alert;
	}
	
	/**
	 * Each button reloads its data just before building its screen: all songs opens flag 2 titled
	 * with the song count, favourites opens flag 4 from the stored list, and the playlist and
	 * singer buttons reload their lists first.
	 */
	public void addClickListener4MainView(){
		btn_allsong.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				preFlag = 1;
				String listName = "全部歌曲";
				int num = allMp3Infos.size();
				String title = listName+"("+num+")";
				goToSongList(2,title,allMp3Infos);
			}
		  
	  });
		
		
		btn_ilike.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				preFlag = flag;
				ArrayList<Mp3Info> temp = DBUtil.getMp3InfoByList("我最爱听");
				int num = temp.size();
				String title = "我喜欢("+num+")";
				goToSongList(4,title,temp);
				
			}
		  
		  });
		  
		  btn_setup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				String [] items = new String[]{"更改壁纸"};
				createPopDialog4SetUp(items).show();
			}
		  
		  });
		  
		  btn_playlist.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					userSongLists = DBUtil.getUserSongLists();
					goToPlayList();
					
				}
			});
			
			btn_singer.setOnClickListener(new  View.OnClickListener() {
				
				public void onClick(View v) {
					singers = DBUtil.getSingers();
					// goToSinger pairs singers.get(i) with singerSongCount.get(i), so both lists
					// must come back in the same order.
					singerSongCount = DBUtil.getSongCountBySinger();
					goToSinger();
				}
			});
			
		albumview.setOnClickListener(new OnClickListener(){
				
				public void onClick(View v) {
					// Opens the play view on the whole library, at the current song's index when
					// that song is found in it; otherwise the previous currSongIndex is kept, so
					// it must still fall within the list.
					preFlag = 1;
					if(allMp3Infos.size()>0){
						if(allMp3Infos.contains(currMp3Info)) currSongIndex = allMp3Infos.indexOf(currMp3Info);
						saveCurrState(allMp3Infos.get(currSongIndex),allMp3Infos);
					}
					changeView2Play();
				}
				
			});	
	}
	
	
	public void addItemClick4UserPlayList(ListView listView){
		listView.setOnItemClickListener(new
				    AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The current flag, 3, is passed on, so the song list's delete dialog reloads
					// the rows with getMp3InfoByList(title).
					preFlag = 3;
					String listName = userSongLists.get(position);
					ArrayList<Mp3Info> temp = DBUtil.getMp3InfoByList(listName);
					Log.d("listName",listName);
					goToSongList(flag, listName, temp);
				}
		});
		
	}
	
	public void addItemClick4SingerPlayList(ListView listView){
		listView.setOnItemClickListener(new
			    AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Passes flag 6, so deleting a song from this singer list reloads it with
				// loadMp3InfoBySinger(title).
				preFlag = 6;
				
				String singerName = singers.get(position);
				ArrayList<Mp3Info> temp = DBUtil.loadMp3InfoBySinger(singerName);
				Log.d("listName",singerName);
				goToSongList(flag, singerName, temp);
			}
	});
}
	
	public void addItemLongClick4UserPlayList(ListView listView){
		listView.setOnItemLongClickListener(new
			    AdapterView.OnItemLongClickListener() {
			
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {

				String listName = userSongLists.get(position);
				String [] items = new String[]{"重命名","删除"};
				createPopDialog4User(listName,items).show();
			
				return true;
			}
	});
}
	
	
	
	public void addItemLongClickListener4SongListView(ListView listView,final ArrayList<Mp3Info> curListMp3Infos,final String title,final int flag){
		listView.setOnItemLongClickListener(new
			    AdapterView.OnItemLongClickListener() {
			
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the list handed in, the same list the adapter rows were built
				// from.
				Mp3Info curMp3Info = curListMp3Infos.get(position);
				String songName = curMp3Info.getSongName();
				
				createSongLongClickDialog(songName,curMp3Info,title,flag).show();
				return true;
			}
		});
	}
	
	/**
	 * On all songs (flag 2) only "add to list" is offered; other song lists also offer delete,
	 * which reloads the list according to flag.
	 */
	public AlertDialog.Builder createSongLongClickDialog(String songName,final Mp3Info curMp3Info,final String title,final int flag){
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(songName);
        if(flag != 2){
	        b.setItems(R.array.sl_dialog, new DialogInterface.OnClickListener() { 
	            public void onClick(DialogInterface dialog, int which) { 
	                    switch (which) { 
	                    case 0://添加到列表
	                    	
	                    	createShowSongListDialog(curMp3Info).show();
	                    	break;
	                    case 1://删除
	                    	createDelSongConfirmDialog(curMp3Info,title).show();
	                    	break;
	                    } 
	            } 
	    }); 
        }
       else{
    	   b.setItems(R.array.allsong_dialog, new DialogInterface.OnClickListener() { 
           public void onClick(DialogInterface dialog, int which) { 
                   switch (which) { 
                   case 0://添加到列表
                		   createShowSongListDialog(curMp3Info).show();
                    	break;
                   } 
           } 
	});} 
            return b; 
    	
    }
	
	public AlertDialog.Builder createDelSongConfirmDialog(final Mp3Info curMp3Info,final String title){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final String songName = curMp3Info.getSongName();
		final String path = curMp3Info.getPath();
		alert.setTitle(songName);
		alert.setMessage("确定要删除歌曲“"+songName+"”么？O,O"); 
		alert.setPositiveButton("确定",new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int whichButton) {
								DBUtil.deleteSong(path);
								Toast.makeText(KekeMusic.this,"成功删除歌曲“"+songName+"”！^_^",Toast.LENGTH_SHORT).show();
								ArrayList<Mp3Info> temp;
								// The favourites list is shown as "我喜欢(N)" but stored as "我最爱听"; a
								// singer's list is titled with the singer's name.
								if(flag==4){
									temp = DBUtil.getMp3InfoByList("我最爱听");
								}
								else if(flag==6){
									temp = DBUtil.loadMp3InfoBySinger(title);
								}
								else{
									temp = DBUtil.getMp3InfoByList(title);	
								}
								goToSongList(flag,title,temp);
								
							}
				}
		);  
				alert.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {  
							public void onClick(DialogInterface dialog, int whichButton) {  
											dialog.cancel();  
											}
											}
				);  
		return alert;
	}
	
	public AlertDialog.Builder createShowSongListDialog(final Mp3Info curMp3Info){
		AlertDialog.Builder b = new AlertDialog.Builder(this); 
		// The display name "我喜欢" is shown first and mapped back to the stored list "我最爱听" on
		// selection; user lists go by their own names.
		ArrayList<String> lists = new ArrayList<String>();
		lists.add("我喜欢");
		lists.addAll(userSongLists);
		final String[] listNames = new String[lists.size()];
		for(int i=0;i<listNames.length;i++){
			listNames[i] =  lists.get(i);
		}
	    b.setTitle("添加至列表");
	    b.setItems(listNames, new DialogInterface.OnClickListener() { 
	            public void onClick(DialogInterface dialog, int which) { 
	                    
	            			String selectedName = listNames[which];
	            			boolean result = false;
	            			if(selectedName.equals("我喜欢")){
	            				 result = addSong2List("我最爱听",curMp3Info);
	            			}
	            			else{
		            			 result = addSong2List(selectedName, curMp3Info);
	            			}
		                    // Shown only when the insert succeeded, after addSong2List's own
		                    // toast.
		                    if(result)
		                    	Toast.makeText(KekeMusic.this,"已添加至“"+selectedName+"”列表^_^",Toast.LENGTH_SHORT).show();

	            } 
	    }); 
	  return b; 

	}
	
	public void createNotification(String songName,String singerName){
		
        Log.d("notifi","createNotification");   
		Bitmap bm = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);

		
		notification = new NotificationCompat.Builder(this)
		  .setContentTitle(songName)
		  .setContentText(singerName)
		  .setLargeIcon(bm)
		  .setSmallIcon(R.drawable.small_music_icon).build();
        // FLAG_NO_CLEAR keeps the notification from being swiped away; exit removes it with
        // cancelAll.
        notification.flags=Notification.FLAG_NO_CLEAR;
        notification.tickerText = "正在播放:"+songName+singerName;
         
        // A MAIN/LAUNCHER intent aimed at this Activity, so tapping the notification brings the
        // app forward.
        Intent notificationIntent = new Intent(this, this.getClass());
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
         
        notification.contentIntent=contentIntent;
        
        manager.notify(NOTIFICATION_ID, notification);
	}
	
	/**
	 * query the lyric search service and keep the response in sb
	 */
	public void searchLRC(String musicName,String singerName){
		// sb is reset and findSuccess set to true before the request; if the request fails, sb
		// stays empty and fetchLyric finds no id, which turns findSuccess false.
		sb = new StringBuffer();
		findSuccess = true;
		try {
			// Title and singer are URL-encoded as UTF-8 so spaces and Chinese text survive in the
			// query string.
			musicName = URLEncoder.encode(musicName,"utf-8");
			singerName = URLEncoder.encode(singerName,"utf-8");
			Log.d("musicName",musicName+singerName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String strUrl = "http://box.zhangmen.baidu.com/x?op=12&count=1&title="+musicName+"$$"+singerName+"$$$$";
		Log.d("test",strUrl);
		try {
			url = new URL(strUrl);
			Log.d("SearchLRC===============","url = "+url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BufferedReader br = null;
		try {
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.connect();
			InputStreamReader inReader = new InputStreamReader(httpConn.getInputStream());
			Log.d("the encode is ",inReader.getEncoding());
			br = new BufferedReader(inReader);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("tag","br is null");
		}
		if(br != null){
			try {
				String s;
				while((s = br.readLine()) != null){
					Log.d("SearchLRC","s = "+s);
					sb.append(s+"/r/n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			finally{
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * read the lyric id from the search result and build the lyric file url
	 */
	public void fetchLyric(){
		int number = 0;
		// The id is read between the first "<lrcid>" and the next "</lrcid>"; begin+7 skips the
		// seven characters of the opening tag. Id 12345 gives folder 12345/100 = 123 and file
		// "123/12345.lrc". With no tag, number stays 0 and findSuccess becomes false.
		int begin = sb.indexOf("<lrcid>");
		Log.d("test","sb = "+sb);
		if(begin != -1){
			int end = sb.indexOf("</lrcid>",begin);
			number = Integer.parseInt(sb.substring(begin+7,end));
		}
		Log.d("number",String.valueOf(number));
		String geciURL = "http://box.zhangmen.baidu.com/bdlrc/"+number/100+"/"+number+".lrc";
		if(number == 0)
			findSuccess = false;
		try {
			url = new URL(geciURL);
			Log.d("url",url.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The first call stores the marker under "times", so this returns true only once until the
	 * app's data is cleared.
	 */
	public boolean isFirstStart(){  
	       SharedPreferences preferences = getSharedPreferences("flag", MODE_PRIVATE);  
	       //第一次进入时times对应为null，之后对应"already started"  
	       boolean flag=true;
	       final String args = preferences.getString("times",null);  
	  
	       if(args!=null){ 
	    	   flag = false;
	    	   
	       }else{ //是第一次进入程序    
	           SharedPreferences.Editor editor = preferences.edit();  
	           editor.putString("times","already started");//此处是用来标识第一次之后已经不是第一次进入  
	           editor.commit();  
	           flag = true;
	       }  
	       return flag;
	 }  
	
	
	private void register4UserPlayList(){
		ImageButton user_list_back = (ImageButton) findViewById(R.id.user_list_back);
		user_list_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				goToMainView();
			}
		});
		
		 ImageButton btn_addlist = (ImageButton)findViewById(R.id.add_user_list); 
			btn_addlist.setOnClickListener(new View.OnClickListener() { 
			    public void onClick(View v) { 
			    	AlertDialog.Builder builder=createInputDialog("新建列表",Constant.CREATE_LOCAL_SL,null);          
		             builder.show(); 
		             
		         } 
		       }); 
	}
	
	/**
	 * The singer screen reuses the playlist layout and hides its add-list button.
	 */
	private void register4SingerPlayList(){
		ImageButton user_list_back = (ImageButton) findViewById(R.id.user_list_back);
		user_list_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				goToMainView();
			}
		});
		
		 ImageButton btn_addlist = (ImageButton)findViewById(R.id.add_user_list); 
		 btn_addlist.setVisibility(View.INVISIBLE);
	}
	
	private void register4PlayList(){
		btn_list_back = (ImageButton) findViewById(R.id.list_back);
		btn_list_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Back goes to the screen named by preFlag, and nothing happens for any other
				// value.
				if(preFlag == 1) goToMainView();
				if(preFlag == 3) goToPlayList();
				if(preFlag == 6) goToSinger();
			}
		});
	}
	
	
	/**
	 * Rebuilds the list screen for the given flag and title, then overlays an ad banner and the
	 * letter bar on top of it with addContentView. The overlay is created only once per Activity.
	 * currMp3Infos is set to the shown list so click positions match the play order, and both
	 * long-click branches register the same listener.
	 */
	public void goToSongList(int flag,String title, ArrayList<Mp3Info> mp3infos){
		this.flag = flag;
		View view = inflater.inflate(R.layout.playlist, null);
		setContentView(view);
		FrameLayout fl = (FrameLayout)findViewById(R.id.playlist_view);
		fl.setBackgroundResource(backgroundId[currentId]);
		TextView listTitle = (TextView)findViewById(R.id.list_title);
		listTitle.setText(title);
		
		register4PlayList();

		allsonglist = (ListView) findViewById(R.id.songlistview);
		createSongListView(title,mp3infos,true);
		register4AllSongListView();
		
		AdView adViewLeftBottom = new AdView(this, Color.GRAY,Color.WHITE,100);  
        LayoutParams lp_Left_Bottom = new LayoutParams(  
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);      
        lp_Left_Bottom.gravity = Gravity.BOTTOM | Gravity.LEFT;   
        addContentView(adViewLeftBottom, lp_Left_Bottom);   
        letterListView = new MyLetterListView(this);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        addContentView(letterListView, new LayoutParams(40, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        
        if(mDialogText == null) initOverlay();  
		currMp3Infos = mp3infos;
		if(flag == 2){
			addItemLongClickListener4SongListView(allsonglist,mp3infos,title,flag);
		}
		else
			addItemLongClickListener4SongListView(allsonglist,mp3infos,title,flag);
	}
	

	
	public void goToPlayList(){
		// preFlag 1 sends back to the main view. A new SimpleAdapter is set on each loop pass over
		// the growing data, so the last one holds every row; click listeners are attached only
		// when at least one list exists.
		preFlag = 1;
		flag = 3;
		View view = inflater.inflate(R.layout.user_play_list,
				null);
		setContentView(view);
		TextView listTitle = (TextView)findViewById(R.id.user_list_title);
		
		
		AdView adViewLeftBottom = new AdView(this, Color.GRAY,Color.WHITE,100);  
        
        LayoutParams lp_Left_Bottom = new LayoutParams(  
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
            
        lp_Left_Bottom.gravity = Gravity.BOTTOM | Gravity.LEFT;   
        addContentView(adViewLeftBottom, lp_Left_Bottom);  
        
		FrameLayout fl = (FrameLayout)findViewById(R.id.user_play_list_view);
		fl.setBackgroundResource(backgroundId[currentId]);
		int num = userSongLists.size();
		String title = "播放列表("+num+")";
		listTitle.setText(title);
		register4UserPlayList();
		
		allsonglist = (ListView) findViewById(R.id.user_list);
		String[] newkeys = { "pic","listname" };
		int[] newids = {R.id.user_list_image,R.id.user_list_name};
		if(num>0){
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for(int i = 0;i<userSongLists.size();i++){
				String listname = userSongLists.get(i);
				int number = DBUtil.getSongCountByList(listname);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(newkeys[0], R.drawable.music_icon);
				map.put(newkeys[1], listname+" "+"("+number+")");
				
				Log.d("listname",listname);
				data.add(map);
				SimpleAdapter sa = new SimpleAdapter(this, data, R.layout.user_list_item, newkeys, newids);
				if (allsonglist == null) {
					Log.d("allsonglistisnull","null null null");
				} else {
					allsonglist.setAdapter(sa);
				}
			}
			addItemLongClick4UserPlayList(allsonglist);
			addItemClick4UserPlayList(allsonglist);	
		}
}
	
public void goToSinger(){
	// Mirrors goToPlayList on the same layout, with song counts taken from singerSongCount at the
	// same index as each singer.
	preFlag = 1;
	flag = 6;
	View view = inflater.inflate(R.layout.user_play_list,
			null);
	setContentView(view);
	
	AdView adViewLeftBottom = new AdView(this, Color.GRAY,Color.WHITE,100);  
    
    LayoutParams lp_Left_Bottom = new LayoutParams(  
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);   
        
    lp_Left_Bottom.gravity = Gravity.BOTTOM | Gravity.LEFT;   
    addContentView(adViewLeftBottom, lp_Left_Bottom);   
    TextView listTitle = (TextView)findViewById(R.id.user_list_title);
	FrameLayout fl = (FrameLayout)findViewById(R.id.user_play_list_view);
	fl.setBackgroundResource(backgroundId[currentId]);
	int num = singers.size();
	String title = "歌手("+num+")";
	listTitle.setText(title);
	allsonglist = (ListView) findViewById(R.id.user_list);
	String[] newkeys = { "pic","listname" };
	register4SingerPlayList();
	int[] newids = {R.id.user_list_image,R.id.user_list_name};
	if(num>0){
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for(int i = 0;i<singers.size();i++){
			String listname = singers.get(i);
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(newkeys[0], R.drawable.music_icon);
			map.put(newkeys[1], listname+" "+"("+ singerSongCount.get(i)+")");
			Log.d("listname",listname);
			data.add(map);
			SimpleAdapter sa = new SimpleAdapter(this, data, R.layout.user_list_item, newkeys, newids);
			if (allsonglist == null) {
				Log.d("allsonglistisnull","null null null");
			} else {
				allsonglist.setAdapter(sa);
			}
		}
		addItemClick4SingerPlayList(allsonglist);	
	}
}

public void goToAbout(){
	preFlag = 1;
	// flag 7 with preFlag 1, so back returns to the main view.
	flag = 7;
	View view = inflater.inflate(R.layout.about_view,
			null);
	setContentView(view);
	
	ImageButton about_back = (ImageButton)findViewById(R.id.about_back);
	about_back.setOnClickListener(new OnClickListener(){

		public void onClick(View v) {
			goToMainView();
		}
		
	});
}

	
	/**
	 * Runs on a worker thread: it scans storage with Utils.createMp3Info, drops the songs already
	 * in the database (by equals), saves the rest and reloads allMp3Infos. On first launch it then
	 * switches to the main view through gotomainview; after a menu rescan it signals looperThread
	 * to close the progress dialog.
	 */
	class LoadDirectories extends Thread{
		public void run() {
			DBUtil.createTable();
			if(looperThread == null){
				looperThread = new LooperThread();
				looperThread.start();
			}
			ArrayList<Mp3Info> newresult = Utils.createMp3Info(KekeMusic.this);
			ArrayList<Mp3Info> allMp3InfosFromDB = DBUtil.loadMp3Infos();
			newresult.removeAll(allMp3InfosFromDB);
			DBUtil.saveSongs(newresult);
			allMp3Infos = DBUtil.loadMp3Infos();
			
			if(isFirstStart == 1){
				gotomainview.sendEmptyMessage(1);
			}
			else{
				looperThread.handler.sendEmptyMessage(0);
			}
		}	
	}
	
	/**
	 * Prepares its own Looper so handler belongs to this thread; any message dismisses the rescan
	 * dialog and shows the toast prepared in goToMainView.
	 */
	class LooperThread extends Thread{
		Handler handler;
		
		public void run(){
			setName("looperThread");
			Looper.prepare();
			handler = new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(pd!=null){
								pd.dismiss();
								toast.show();
					}
				}
			};
			Looper.loop();
			
		}
	}
	
	/**
	 * Search, then fetch the lyric id, then download into the lyric folder under the fileName
	 * computed by playNext for the song it was started for. One download runs at a time, since the
	 * search shares sb, url and findSuccess. Only a result other than -1 from downFile posts
	 * message 10, which reloads the lyric if the play view is showing.
	 */
	class DownloadLyric extends Thread{
		/**
		 * Both are captured when the thread is constructed, so switching songs afterwards does not
		 * change which song is searched or where its file is saved.
		 */
		Mp3Info mp3Info = currMp3Info;
		String fileName = KekeMusic.this.fileName;
		public void run() {
			synchronized(downloader){
				searchLRC(mp3Info.getSongName(),mp3Info.getSingerName());
				fetchLyric();
				String lyricUrl = url.toString();
				Log.d("threadFileName",fileName);
				Log.d("lyricUrl",lyricUrl);
				int i = -1;
				
				if(findSuccess){
					i = downloader.downFile(lyricUrl,
							Constant.sdRoot+Constant.LYRIC_PATH,fileName);
					if(i==-1) downloadSuccess = false;
				}
				else{
					downloadSuccess = false;
				}
				// Only a result other than -1 from downFile sends message 10; a failed search
				// leaves i at -1, so nothing is reloaded.
				if(i==-1) downloadSuccess = false;
				Log.d("i", String.valueOf(i));
				if(i!=-1){
					lyricHandler.sendEmptyMessage(10);
				}
			}
			}
		}
	
	
	/**
	 * Each row keeps the song name, the singer and the pinyin of the first title character as its
	 * sort key, in the order of mp3Infos; letter headers appear wherever two neighbouring rows
	 * differ, so grouping follows the incoming order. The adapter is set only when there is at
	 * least one row.
	 */
	public void createSongListView(String title,ArrayList<Mp3Info> mp3Infos,boolean hasHead){
		list = new ArrayList<ContentValues>();
		ContentValues cv;
		for(int i = 0;i<mp3Infos.size();i++){
			Mp3Info mp3Info = mp3Infos.get(i);
			String alpha = PinYin.getPinYin(mp3Info.getSongName().substring(0,1));
			cv = new ContentValues();
			cv.put(NAME,mp3Info.getSongName());
			cv.put(SINGER,mp3Info.getSingerName());
			cv.put(SORT_KEY, alpha);
		    list.add(cv);	
		}
			
		if(list.size()>0){  
			setAdapter(list);
		}
	}
	
	 private void setAdapter(List<ContentValues> list) {
		 adapter = new ListAdapter(this, list);
		 allsonglist.setAdapter(adapter);
	 }
	 
	 /**
	  * Its value is "songName", distinct from NAME "songname" because ContentValues keys are
	  * case-sensitive.
	  */
	 private static final String SORT_KEY =sl_keys[1];
	 
	 private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

		 /**
		  * Letters with no entry in alphaIndexer are ignored. For the ones found, position is a
		  * section start, so sections[position] holds the same letter the overlay shows.
		  */
		 public void onTouchingLetterChanged(final String s, float y, float x) {
			 if(alphaIndexer.get(s) != null){
				 int position = alphaIndexer.get(s);
				 allsonglist.setSelection(position);
				 mDialogText.setText(sections[position]);
				 mDialogText.setVisibility(View.VISIBLE);
			 }
		 }

		 public void onTouchingLetterEnd() {
			 mDialogText.setVisibility(View.GONE);
		 }
	 }
	 
	  private class ListAdapter extends BaseAdapter {
		    private LayoutInflater inflater;			
		    private List<ContentValues> list;
		     
		    /**
		     * Rebuilds the Activity's alphaIndexer and sections for this list. Sort keys "a",
		     * "ai", "b" give alphaIndexer {A:0, B:2} and sections[0]="A", sections[2]="B", with
		     * sections[1] left null.
		     */
		    public ListAdapter(Context context, List<ContentValues> list) {
		      this.inflater = LayoutInflater.from(context);
		      this.list = list;
		      
		     
		      alphaIndexer = new HashMap<String, Integer>();  
		      sections = new String[list.size()];    
		      for (int i = 0; i < list.size(); i++) {
		    	  
		    	String currentStr = getAlpha(list.get(i).getAsString(SORT_KEY));   
		    	String previousStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getAsString(SORT_KEY)) : " ";   
		    	if (!previousStr.equals(currentStr)) {        
		    		String name = getAlpha(list.get(i).getAsString(SORT_KEY));     
		    		alphaIndexer.put(name, i);     
		    		sections[i] = name;    
		    	}   
		      }
		    }
		    
		    public int getCount() {
		      return list.size();
		    }

		    public Object getItem(int position) {
		      return list.get(position);
		    }

		    public long getItemId(int position) {
		      return position;
		    }

		    private class ViewHolder {
		      TextView alpha;
		      TextView songname;
		      TextView singer;
		    }

		    /**
		     * Row views are reused through ViewHolder. A letter header shows when a row's letter
		     * differs from the row above; position 0 compares against " ", which getAlpha never
		     * returns, so the first row always shows its letter.
		     */
		    public View getView(int position, View convertView, ViewGroup parent) {
		      ViewHolder holder;			
		      if (convertView == null) {
		        holder = new ViewHolder();
		        convertView = inflater.inflate(R.layout.song_list, null);
		        holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
		        holder.songname = (TextView) convertView.findViewById(R.id.tv_song);
		        holder.singer = (TextView) convertView.findViewById(R.id.tv_singer);
		        convertView.setTag(holder);
		      } else {
		        holder = (ViewHolder) convertView.getTag();
		      }			
		      ContentValues cv = list.get(position);
		    
		      holder.songname.setText(cv.getAsString(NAME));
		      holder.singer.setText(cv.getAsString(SINGER));
		      
		      String currentStr = getAlpha(list.get(position).getAsString(  
				              SORT_KEY));    
				      String previousStr = (position - 1) >= 0 ? getAlpha(list   
				              .get(position - 1).getAsString(SORT_KEY)) : " ";    
				      if (!previousStr.equals(currentStr)) {
				    	  holder.alpha.setVisibility(View.VISIBLE);  
				    	  holder.alpha.setText(currentStr);    
				      } else {    
				    	  holder.alpha.setVisibility(View.GONE);    
				      }
		      return convertView;
		    }

			
		  }
	
	   /**
	    * Maps each theme name stored by PropertyBean to a backgroundId index from 0 to 5 and shows
	    * a matching toast; an unknown name leaves currentId unchanged.
	    */
	   private void setWallPaper(String theme){
	    	
	    	if(theme.equals("面朝大海，听听音乐")){
	    		currentId = 0;
	    		Toast.makeText(this,"从今天起，做个幸福的人^_^....", Toast.LENGTH_SHORT).show();
	    	}
	    	if(theme.equals("跑车...(\u00af\ufe43\u00af)")){
	    		currentId = 1;
	    		Toast.makeText(this,"努力一把？", Toast.LENGTH_SHORT).show();
	    	}
	    	if(theme.equals("贝壳")){
	    		currentId = 2;
	    		Toast.makeText(this,"^_^", Toast.LENGTH_SHORT).show();
	    	}
	    	if(theme.equals("汪星人")){
	    		currentId = 3;
	    		Toast.makeText(this,"汪汪~~", Toast.LENGTH_SHORT).show();
	    	}
	    	
	    	if(theme.equals("MM\uff08\u00af\ufe43\u00af\uff09")){
	    		currentId = 4;
	    		Toast.makeText(this,"\uff08\u00af\ufe43\u00af\uff09\uff08\u00af\ufe43\u00af\uff09~~", Toast.LENGTH_SHORT).show();
	    	}
	    	
	    	if(theme.equals("我要简洁一点的壁纸...→_→")){
	    		currentId = 5;
	    		Toast.makeText(this,"这可是你说的啊...", Toast.LENGTH_SHORT).show();
	    	}
			
	 		  
	}
}
