/*
 * Static helpers over one SQLite file at a fixed path. They hold playlists (t_songlist), saved
 * songs (k_song), a link table between the two (t_slist_song), the latest scan result
 * (t_scan_song) and start-up flags (t_sys_record). Each public method opens the file into the
 * shared field sld, runs its SQL, reads any cursor into new Mp3Info objects or strings, and closes
 * the file again. createTable has to run before the other methods, because they assume the tables
 * already exist.
 */
package com.example.musicplayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/*
 * 数据库操作类
 */
public class DBUtil 
{		
	/**
	 * This handle is reassigned by every createOrOpenDatabase call and closed by closeDatabase, so
	 * it is only usable between those two calls inside one method.
	 */
	static SQLiteDatabase sld;
	public static ArrayList<String> existSongIds=new ArrayList<String>();
	
	//创建数据库
	public static synchronized void createOrOpenDatabase()
	{
		// CREATE_IF_NECESSARY makes the file on the first call; if opening fails, the exception is
		// only printed, and sld keeps its previous value, which the caller then uses.
		try
		{
			//打开数据库
			sld=SQLiteDatabase.openDatabase("/data/data/com.example.musicplayer/kemimusic.db", null, SQLiteDatabase.CREATE_IF_NECESSARY);   
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//创建数据库表
	public static void createTable()
	{
		//打开数据库
		createOrOpenDatabase();
		//用户播放列表(歌曲歌词下载也作一个默认列表)
		String sql="create table if not exists t_songlist(lid integer primary key autoincrement,lname varchar(20),flag char(1))";
		// The tables use "if not exists", but the inserts below always run, so run this once; each
		// further call adds another default list row and a second pair of flag rows.
		sld.execSQL(sql);
		
		//歌曲表
		sql="create table if not exists k_song(sid integer primary key autoincrement,name " +
				"varchar(30),singerName varchar(15),albumId varchar(15)," +
				"albumName varchar(15),path varchar(50),parentPath varchar(50))";
		sld.execSQL(sql);
		//播放列表和歌曲的桥梁表
		sql="create table if not exists t_slist_song(lid integer,sid integer,"
				+ "constraint pk_list_song primary key(lid,sid)," 
				+ "constraint fk_ls_list foreign key(lid) references t_songlist(lid),"
				+ "constraint fk_ls_song foreign key(sid) references k_song(sid))";
		// The composite primary key makes a second insert of the same list and song pair throw
		// from execSQL in addSong2List.
		sld.execSQL(sql);
		
		//SongScanResultDao
		sql = "create table if not exists t_scan_song(sid integer primary key,"
				+ "name varchar(30),singerName varchar(15),"
				+ "albumId integer,albumName varchar(15),path varchar(50),"
				+ "parentPath varchar(50))";
		// Because sid is declared integer primary key, it becomes the rowid, so saveScanResult can
		// leave it out and SQLite assigns it.
		sld.execSQL(sql);	
		
		//存放默认歌曲列表的名称
		sql="insert into t_songlist(lname,flag) values('我最爱听','S')";
		// The default list gets flag 'S' and user lists get 'U', so getUserSongLists never returns
		// it, though methods that look lists up by name still find it.
		sld.execSQL(sql);
		
		//系统记录(用于记录系统的初始状态，是否第一次启动，是否第一次登陆等)
		sql="create table if not exists t_sys_record(id integer primary key autoincrement,name varchar(20),value integer)";
		sld.execSQL(sql);
		
		//初始值
		sql="insert into t_sys_record(name,value) values('firstStart',1)";
		// Both flags start at 1; updateTag sets a flag to 0, and checkTag returns -1 for a name
		// that has no row.
		sld.execSQL(sql);		
		sql="insert into t_sys_record(name,value) values('firstLogin',1)";
		sld.execSQL(sql);
		
		closeDatabase();
	}
	
	//关闭数据库
	public static synchronized void closeDatabase()
	{
		try
		{
			// If sld is still null because the first open failed, the NullPointerException is
			// caught here and printed.
			sld.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//保存歌曲列表
	public static void saveSongList(String listName)
	{
		createOrOpenDatabase();
		String sql="insert into t_songlist(lname,flag) values(?,?)";
		// lname is not unique, so saving an existing name adds a second list with the same name.
		sld.execSQL(sql, new Object[]{listName,"U"});
		closeDatabase();
	}
	
	//更新歌曲列表
	public static void updateSongList(String newName,String oldName)
	{
		createOrOpenDatabase();
		String sql="update t_songlist set lname=? where lname=?";
		// There is no flag filter, so this renames every list with oldName, including the default
		// 'S' list.
		sld.execSQL(sql, new Object[]{newName,oldName});
		closeDatabase();
	}
	
	//获取歌曲列表
	public static ArrayList<String> getUserSongLists()
	{
		createOrOpenDatabase();
		String sql="select lname from t_songlist where flag='U'";
		Cursor cur=sld.rawQuery(sql, null);
		ArrayList<String> lnames=new ArrayList<String>();
		while(cur.moveToNext())
		{
			lnames.add(cur.getString(0));
		}
		cur.close();
		closeDatabase();
		return lnames;
	}
	
	//获取某个歌曲列表中的歌曲数量
	public static int getSongCountByList(String listName)
	{
		// The scalar subquery uses one lid even if names repeat; an unknown name gives a count of
		// 0, because count over no rows still returns a single row.
		String sql="select count(lid) from t_slist_song where " +
				"lid=(select lid from t_songlist where lname=?)";
		createOrOpenDatabase();
		int count=0;
		Cursor cur=sld.rawQuery(sql, new String[]{listName});
		while(cur.moveToNext())
		{
			count=cur.getInt(0);
		}
		cur.close();
		closeDatabase();
		return count;
	}
	
	//得到所有当前目录的歌曲信息
	public static ArrayList<Mp3Info> getCurAllSongs()
	{
		ArrayList<Mp3Info> mp3Infos=new ArrayList<Mp3Info>();
		// Sorting by parentPath groups songs by directory, in the same order getCurDirectories
		// returns the directories.
		String sql="select name,singerName,albumName,path,parentPath from t_scan_song order by parentPath";
		createOrOpenDatabase();
		Cursor cur=sld.rawQuery(sql, null);
		while(cur.moveToNext())
		{
			Mp3Info temp=new Mp3Info();
			temp.setSongName(cur.getString(0));
			temp.setSingerName(cur.getString(1));
			temp.setAlbumName(cur.getString(2));
			temp.setPath(cur.getString(3));
			temp.setParentPath(cur.getString(4));
			
			mp3Infos.add(temp);
		}
		cur.close();
		closeDatabase();
		return mp3Infos;
	}
	
	//保存扫描结果
	public static void saveScanResult(ArrayList<Mp3Info> mp3Infos)
	{
		createOrOpenDatabase();
		String sql="delete from t_scan_song";
		// The old scan result is deleted first and no transaction wraps the delete and the
		// inserts, so an exception partway through leaves only the rows inserted so far.
		sld.execSQL(sql);
		
		for(int i=0;i<mp3Infos.size();i++)
		{
			Mp3Info temp=mp3Infos.get(i);
			// albumId is not written, so rows from a scan have no album id.
			sql="insert into t_scan_song(name,singerName,albumName,path,parentPath) values(?,?,?,?,?)";
			sld.execSQL(sql, new Object[]{temp.getSongName(),temp.getSingerName(),
					temp.getAlbumName(),temp.getPath(),temp.getParentPath()});
		}
		closeDatabase();
	}
	
	//加载扫描结果中的歌曲
	public static ArrayList<Mp3Info> loadScanMp3Infos(ArrayList<String> parentPath)
	{
		ArrayList<Mp3Info> mp3Infos=new ArrayList<Mp3Info>();
		createOrOpenDatabase();
		// Runs one query per directory and appends the results in the order of the given list; an
		// empty list still opens and closes the file and returns an empty result.
		for (int i = 0; i < parentPath.size(); i++) 
		{
			String sql = "select name,singerName,albumName,"
					+ "path,parentPath from t_scan_song " 
					+ "where parentPath=? order by parentPath";
			Cursor cur = sld.rawQuery(sql, new String[] { parentPath.get(i) });
			while (cur.moveToNext()) {
				Mp3Info mp3Info = new Mp3Info();
				mp3Info.setSongName(cur.getString(0));
				mp3Info.setSingerName(cur.getString(1));
				mp3Info.setAlbumName(cur.getString(2));
				mp3Info.setPath(cur.getString(3));
				mp3Info.setParentPath(cur.getString(4));

				mp3Infos.add(mp3Info);
			}
			cur.close();
		}
		closeDatabase();		
		return mp3Infos;
	}
		
	//根据path查询song和album
	public static ArrayList<Mp3Info> loadMp3InfoByPath(String parentPath)
	{
		ArrayList<Mp3Info> mp3Infos=new ArrayList<Mp3Info>();
		createOrOpenDatabase();
		String sql="select name,singerName,albumName,path,parentPath from t_scan_song where parentPath=? order by parentPath";
		Cursor cur=sld.rawQuery(sql, new String[]{parentPath});
		while(cur.moveToNext())
		{
			Mp3Info mp3Info=new Mp3Info();
			mp3Info.setSongName(cur.getString(0));
			mp3Info.setSingerName(cur.getString(1));
			mp3Info.setAlbumName(cur.getString(2));
			mp3Info.setPath(cur.getString(3));
			mp3Info.setParentPath(cur.getString(4));
			
			mp3Infos.add(mp3Info);
		}
		cur.close();
		closeDatabase();
		return mp3Infos;
	}
		
	public static ArrayList<Mp3Info> loadMp3InfoBySinger(String singerName)
	{
		ArrayList<Mp3Info> mp3Infos=new ArrayList<Mp3Info>();
		createOrOpenDatabase();
		// Reads k_song, not the scan table, so only saved songs are found; albumId is not selected
		// and stays at Mp3Info's default.
		String sql="select name,singerName,albumName,path,parentPath from k_song where singerName=? order by parentPath";
		Cursor cur=sld.rawQuery(sql, new String[]{singerName});
		while(cur.moveToNext())
		{
			Mp3Info mp3Info=new Mp3Info();
			mp3Info.setSongName(cur.getString(0));
			mp3Info.setSingerName(cur.getString(1));
			mp3Info.setAlbumName(cur.getString(2));
			mp3Info.setPath(cur.getString(3));
			mp3Info.setParentPath(cur.getString(4));
			
			mp3Infos.add(mp3Info);
		}
		cur.close();
		closeDatabase();
		return mp3Infos;
	}
	
	public static ArrayList<Mp3Info> getMp3InfoByList(String listName)
	{
		ArrayList<Mp3Info> mp3Infos=new ArrayList<Mp3Info>();
		createOrOpenDatabase();
		// The three-way join maps a list name to its songs through the link table; if two lists
		// share the name, songs from both are returned.
		String sql="select name,singerName,albumName,path,parentPath,albumId from k_song t1,t_slist_song t2,t_songlist t3" 
			+ " where t1.sid=t2.sid and t2.lid=t3.lid and t3.lname=? order by parentPath";
		Cursor cur=sld.rawQuery(sql, new String[]{listName});
		while(cur.moveToNext())
		{
			Mp3Info mp3Info=new Mp3Info();
			mp3Info.setSongName(cur.getString(0));
			mp3Info.setSingerName(cur.getString(1));
			mp3Info.setAlbumName(cur.getString(2));
			mp3Info.setPath(cur.getString(3));
			mp3Info.setParentPath(cur.getString(4));
			mp3Info.setAlbumId(cur.getLong(5));
			
			mp3Infos.add(mp3Info);
		}
		cur.close();
		closeDatabase();
		return mp3Infos;
	}
	
	//保存歌曲
	public static synchronized void saveSongs(ArrayList<Mp3Info> mp3Infos)
	{
		// There is no duplicate check, so saving a path again adds a row with a new sid;
		// addSong2List then keeps the sid of the last row it reads.
		createOrOpenDatabase();
		
		for(int i=0;i<mp3Infos.size();i++)
		{
			Mp3Info temp=mp3Infos.get(i);
				String name=temp.getSongName();
				String singerName=temp.getSingerName();
				String albumName=temp.getAlbumName();
				long albumId=temp.getAlbumId();
				String path=temp.getPath();
				String parentPath=temp.getParentPath();
				
				String sql="insert into k_song(name,singerName,albumName,albumId,path,parentPath) values(?,?,?,?,?,?)";
				sld.execSQL(sql, new Object[]{name,singerName,albumName,albumId,path,parentPath});
		}
		closeDatabase();
	}
	
	
	//删除歌曲
	public static void deleteSong(String path)
	{
		createOrOpenDatabase();
		//扫描结果表中也要删除
		String sql="delete from t_scan_song where path=?";
		// The link rows must be deleted before the k_song row, because the subquery looks up the
		// sid in k_song by path; in the reverse order it would find nothing.
		sld.execSQL(sql, new Object[]{path});
		//删除歌曲之前也得删除与其相关的songlistId
		sql="delete from t_slist_song where sid =(select sid from k_song where path=?)";
		sld.execSQL(sql, new Object[]{path});
		//更新SONG表
		sql="delete from k_song where path=?";
		sld.execSQL(sql,new Object[]{path});
		closeDatabase();
	}
	
	//加载全部的歌曲信息
	public static ArrayList<Mp3Info> loadMp3Infos()
	{
		ArrayList<Mp3Info> mp3Infos=new ArrayList<Mp3Info>();
		createOrOpenDatabase();
		// Here albumName is column 1 and singerName is column 2, the reverse of the other queries;
		// the setters below follow that order.
		String sql="select name,albumName,singerName,path,parentPath,albumId from k_song";
		Cursor cursor=sld.rawQuery(sql, null);
		while(cursor.moveToNext())
		{
			Mp3Info temp=new Mp3Info();	
			temp.setSongName(cursor.getString(0));
			temp.setAlbumName(cursor.getString(1));
			temp.setSingerName(cursor.getString(2));
			temp.setPath(cursor.getString(3));
			temp.setParentPath(cursor.getString(4));
			temp.setAlbumId(cursor.getLong(5));
			
			mp3Infos.add(temp);
		}
		cursor.close();
		closeDatabase();
		return mp3Infos;
	}
	
	//获取每个歌手的歌曲数量(显示 群星/107首 )
	public static ArrayList<String> getSongCountBySinger()
	{
		ArrayList<String> count=new ArrayList<String>();
		createOrOpenDatabase();
		// Entries are positional and ordered by singerName like getSingers, so entry i holds the
		// count for singer i. Each count gets a suffix, for example 107 becomes "107首".
		String sql="select count(sid) from k_song group by singerName order by singerName";
		Cursor cur=sld.rawQuery(sql, null);
		while(cur.moveToNext())
		{
			count.add(cur.getInt(0)+"首");
		}
		cur.close();
		closeDatabase();
		return count;
	}
	
	//获取歌手
	public static ArrayList<String> getSingers()
	{
		ArrayList<String> singers=new ArrayList<String>();
		createOrOpenDatabase();
		// singerName order matches getSongCountBySinger, so the two lists line up by position, and
		// a null singer forms its own entry in both.
		String sql="select distinct singerName from k_song order by singerName";
		Cursor cur=sld.rawQuery(sql, null);
		while(cur.moveToNext())
		{
			singers.add(cur.getString(0));
		}
		cur.close();
		closeDatabase();
		return singers;
	}
	
	//增加一首歌曲到某个列表中
	public static void addSong2List(String listName,String path)
	{
		createOrOpenDatabase();
		String lno=null;
		String songNo=null;
		// If names or paths repeat, both loops keep the last match; if nothing matches, the id
		// stays null and that null is what gets inserted.
		String sql="select lid from t_songlist where lname=?";
		Cursor cur=sld.rawQuery(sql, new String[]{listName});
		while(cur.moveToNext())
		{
			lno=cur.getString(0);
		}
		cur.close();
		sql="select sid from k_song where path=?";
		cur=sld.rawQuery(sql, new String[]{path});
		while(cur.moveToNext())
		{
			songNo=cur.getString(0);
		}
		cur.close();		
		// The insert has no column list, so it depends on t_slist_song's column order being lid,
		// then sid.
		sql="insert into t_slist_song values(?,?)";
		sld.execSQL(sql, new Object[]{lno,songNo});
		closeDatabase();
	}

	//删除用户歌曲列表
	public static void deleteLocalSongList(String listName)
	{
		createOrOpenDatabase();
		// The link rows are removed first, while the list's lid can still be found by name.
		String sql="delete from t_slist_song where lid=(select lid from t_songlist where lname=?)";
		sld.execSQL(sql, new Object[]{listName});
		sql="delete from t_songlist where lname=?";
		sld.execSQL(sql, new Object[]{listName});
		closeDatabase();
	}
	
	//获取当前目录
	public static ArrayList<String> getCurDirectories()
	{
		ArrayList<String> directories=new ArrayList<String>();
		// This query lists the same groups in the same order as getCurEachDirectSongCount, so
		// entry i of each list describes the same directory.
		String sql="select distinct parentPath from t_scan_song order by parentPath";
		createOrOpenDatabase();
		Cursor cur=sld.rawQuery(sql, null);
		while(cur.moveToNext())
		{
			directories.add(cur.getString(0));
		}
		cur.close();
		closeDatabase();
		return directories;
	}
	
	//获取所有目录
	public static ArrayList<String> getAllDirectories()
	{
		ArrayList<String> directories=new ArrayList<String>();
		// Unlike getCurDirectories, this reads saved songs in k_song, not the latest scan.
		String sql="select distinct parentPath from k_song order by parentPath";
		createOrOpenDatabase();
		Cursor cur=sld.rawQuery(sql, null);
		while(cur.moveToNext())
		{
			directories.add(cur.getString(0));
		}
		cur.close();
		closeDatabase();
		return directories;
	}
	
	public static ArrayList<String> getCurEachDirectSongCount()
	{
		ArrayList<String> count=new ArrayList<String>();
		createOrOpenDatabase();
		// Each count gets the same suffix as in getSongCountBySinger, for example 12 becomes
		// "12首".
		String sql="select count(sid) from t_scan_song group by parentPath order by parentPath";
		Cursor cur=sld.rawQuery(sql, null);
		
		while(cur.moveToNext())
		{
			count.add(cur.getInt(0)+"首");
		}
		cur.close();
		closeDatabase();
		return count;
	}

	//验证是第一次登陆还是第一次启动
	public static int checkTag(String name)
	{
		// Returns -1 when no row has this name; otherwise it returns the first row's value, which
		// is 1 after createTable or addTag and 0 after updateTag.
		int rv=-1;
		
		createOrOpenDatabase();
		String sql="select value from t_sys_record where name=?";
		Cursor cur=sld.rawQuery(sql, new String[]{name});
		if(cur.moveToNext())
		{
			rv=cur.getInt(0);
		}
		cur.close();
		closeDatabase();
		
		return rv;
	}
	
	//增加第一次启动或第一次登陆参数标志
	public static void addTag(String name)
	{
		createOrOpenDatabase();
		String sql="insert into t_sys_record(name,value) values(?,?)";
		// The value is bound as the string "1", but the column's integer affinity stores it as 1,
		// so checkTag reads it back with getInt.
		sld.execSQL(sql, new String[]{name,"1"});
		closeDatabase();
	}
	
	//置于第一次启动或第一次登陆标志为 0
	public static void updateTag(String name)
	{
		createOrOpenDatabase();
		// Sets every row with this name to 0, including duplicates added by addTag or by repeated
		// createTable calls.
		String sql="update t_sys_record set value=0 where name=?";
		sld.execSQL(sql, new String[]{name});
		closeDatabase();
	}
}
