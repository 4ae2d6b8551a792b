package com.example.musicplayer;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseLrcFile {

	/**
	 * Result index 0 holds tag times in ms and index 1 holds lyric texts. Untagged lines are
	 * appended to the previous entry, and dropped before the first. The list is empty if reading
	 * fails.
	 */
	public static ArrayList<ArrayList> parse(String lyricPath){
		String result = null;
		ArrayList<Long> millis=new ArrayList<Long>();		
		ArrayList<String> lyrics=new ArrayList<String>();	
		ArrayList<ArrayList> queues=new ArrayList<ArrayList>();
		try(BufferedReader bufferedReader=Utils.getReader(lyricPath)){
		
			String line=null;			
			// Finds the first bracketed tag on a line, e.g. "[01:02.50]".
			Pattern p = Pattern.compile("\\[([^\\]]+)\\]");		
		    Matcher m = null;
		    String msg=null;									
		    String mTime=null;									
		    long timeMill;										
		    boolean getTime=true;								
		    
		    while((line=bufferedReader.readLine())!=null){
		    	m = p.matcher(line);
		    	if(m.find()){									
		    		if(result!=null){	
		    			lyrics.add(result);	
		    		}
					mTime=m.group();							
					mTime=mTime.substring(1,mTime.length()-1);	
					try{
					timeMill=formatTime(mTime);					

					}catch (NumberFormatException e) {			
						// Tags that are not numeric times, such as "[ti:...]", fail in parseInt
						// and the line is skipped.
						continue;								
					}
					if(getTime){
						millis.add(timeMill);					
					}
					// The text follows the first tag and any further tags right after it.
					msg=line.substring(m.end()).replaceFirst("^(\\[[^\\]]+\\])+", "");
					result=msg+"\n";							
				}else if(result!=null){
					result+=line+"\n";							
				}
		    }
		    lyrics.add(result);
		    queues.add(millis);	
		    queues.add(lyrics); 
		}catch (Exception e) {
			e.printStackTrace();
		}
		return queues;
	}

	/**
	 * The fraction is in hundredths, or in thousandths when it has three digits. Example:
	 * "01:02.50" gives 60000 + 2000 + 50*10 = 62500 ms.
	 */
	public static Long formatTime(String timeStr) {				
	
		String[] s = timeStr.split(":");			
		int min = Integer.parseInt(s[0]);		
		String[] ss = s[1].split("\\.");		
		int sec = Integer.parseInt(ss[0]);		
		int mill = Integer.parseInt(ss[1]);		
		return min * 60 * 1000 + sec * 1000 + (ss[1].length() == 3 ? mill : mill * 10l);	
														
	
	}
	
}
