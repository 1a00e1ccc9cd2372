/*
 * Launches the libgdx game with settings, statistics and achievement flags loaded from a private
 * "config" file, and writes them back in onDestroy. The file holds sections separated by "\n#": a
 * header, four 0/1 settings, value:hash pairs for statistics, a random key, then achievement
 * hashes derived from that key. readConf must run before the Boot setters so that Boot receives
 * the loaded arrays. Back presses open a confirmation dialog, which is in Russian when sets[2] is
 * true.
 */
package com.zennevel.iceVSflame.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zennevel.iceVSflame.Boot;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

public class MainActivity extends AndroidApplication 
{
	private boolean sets[] = {true, true, true, true};
	private int stats[] = new int[18];
	private boolean achs[] = new boolean[7];
	private Boot boot;
	private File file = new File("config");
	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zennevel.iceVSflame&feature=more_from_developer#?t=W251bGwsMSwyLDEwMiwiY29tLm9yaWdhbWUuaWNlVlNmbGFtZSJd"));
	private String[] zerosArray = {"00000", "0000", "000", "00", "0"};
	/**
	 * Its length sizes the read buffer in readConf, which runs before any write replaces this
	 * string.
	 */
	private String contextString = "Automatically generated file. DO NOT MODIFY \n\n#1:1:1:1\n#00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000:00000\n#00123n#00000:00000:00000:00000:00000:00000:00000";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	super.onCreate(savedInstanceState);
	getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);	
	AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
	cfg.useGL20 = false;
	readConf();
    boot = new Boot(true);
    boot.setSettings(sets);
    boot.setStats(stats);
    boot.setAchs(achs);
	initialize(boot, cfg);
	}

	@Override
	public void onBackPressed() 
	{		
	// Until the rate button sets achs[6], the quit dialog asks for a rating; after that, backMsg
	// shows the plain confirmation instead.
	if(!achs[6])
	{
	String title = "Quit game.";
	String message = "It's important for us to know your opinion about this game. Please, rate us on Google Play.";			
	String quit = "Quit";
    String rate = "Rate";  
    
    if(sets[2] == true)
	{
    title = "Выйти из игры.";
	message = "Нам важно знать ваше мнение об игре. Пожалуйста, оцените нас на Google Play.";
	quit = "Выйти";
    rate = "Оценить";  
	}
        
    new AlertDialog.Builder(this).setTitle(title).setMessage(message).setNegativeButton(quit, 
	new DialogInterface.OnClickListener() 
	{
    public void onClick(DialogInterface dialog, int which) 
    {
    // Calls the superclass directly, bypassing this override so that no second dialog opens.
    MainActivity.super.onBackPressed();
    }
    }).setPositiveButton(rate, 
	new DialogInterface.OnClickListener() 
	{
	public void onClick(DialogInterface dialog, int which) 
	{
	// Set before leaving the app so that writeConf stores it and the rating prompt is not shown
	// again.
	achs[6] = true;
	startActivity(browserIntent);
	}
	}).create().show();	
	}
	else
	{
	backMsg();
	}
	}

	@Override
	public void onDestroy() 
	{
    super.onDestroy();
	writeConf();
	}

	private void writeConf()
	{
	int[] settings = new int[4];
	for(int n = 0; n < sets.length; n++)
	{
	if(sets[n] == true)
    settings[n] = 1;
    else
    settings[n] = 0;
	}		
	String statistics = "";
	for(int n = 0; n < stats.length; n++)
	{
	String stat = String.valueOf(stats[n]);
	String hash = String.valueOf(hash(n, stats[n]));  
	// Each number is left-padded to five digits, e.g. 42 becomes "00042"; zerosArray has no entry
	// for a value of five or more digits.
	statistics += zerosArray[stat.length()] + stat + ":" + zerosArray[hash.length()] + hash;
	if(n < (stats.length - 1))
	statistics += ":";	
	else
	statistics += "\n#";
	}	
    // A fresh key in 0..255 on each save gives every true achievement a new hash each time; e.g.
    // key 100 gives 20 for achievement 0.
    int key = new Random().nextInt(256);
	statistics += zerosArray[String.valueOf(key).length()] + key + "\n#";
	for(int n = 0; n < achs.length; n++)
    {
    // A false achievement is written as 00000, and zero never matches achsHash, which returns at
    // least 2 for these keys, so it reads back as false.
    if(achs[n] == true)
	{
	String hash = String.valueOf(achsHash(n, key));  
	statistics += zerosArray[hash.length()] + hash;
	}
	else
	statistics += "00000";										
	if(n < (achs.length - 1))
	statistics += ":";
	}
	contextString = "Automatically generated file. DO NOT MODIFY \n\n#" + 
	settings[0] + ":" + settings[1] + ":" + settings[2] + ":" + settings[3] + "\n#" + statistics; 		
	try
	{
	FileOutputStream fos = openFileOutput("config", Context.MODE_PRIVATE);
	fos.write(contextString.getBytes());
	fos.close();	
	}
	catch (IOException ioe) {}
	System.out.println(contextString);
	}

	private void readConf()
	{	
	if (getFileStreamPath("config").exists()) 
	{
	boolean readStatus = false;
	String readString = "";	
	try 
	{
	FileInputStream fIn = openFileInput("config") ;
	InputStreamReader isr = new InputStreamReader(fIn);
	char[] inputBuffer = new char[contextString.length()];
	isr.read(inputBuffer);
	isr.close();
	readString = new String(inputBuffer);
	readStatus = true;
	} 
	catch (IOException ioe) 
	{
	ioe.printStackTrace();
	}
            
	if(readStatus)
	{
	// Index 1 is the settings line because index 0 is the header; only a field equal to "1"
	// becomes true, and the array length follows the file.
	String[] tmp = readString.split("\n#")[1].split(":");
	sets = new boolean[tmp.length];
	for(int n = 0; n < tmp.length; n++)
	{
	if(tmp[n].equals("1"))
	sets[n] = true;
	}										
	tmp = readString.split("\n#")[2].split(":");
	// Fields alternate value and hash, so there are half as many statistics; a value whose stored
	// hash differs from hash(n, value) is reset to 0.
	stats = new int[tmp.length / 2];
	for(int n = 0; n < tmp.length / 2; n++)
	{
	int stat = Integer.parseInt(tmp[n * 2]);
	int hash = Integer.parseInt(tmp[n * 2 + 1]);
	System.out.println(hash + "==" + hash(n, stat));
    if(hash == hash(n, stat))
	stats[n] = stat;
	else
	stats[n] = 0;
	}													
	// Achievements follow the key section at index 3; an entry becomes true only when it equals
	// achsHash(n, key).
	tmp = readString.split("\n#")[4].split(":");
	achs = new boolean[tmp.length];
	int key = Integer.parseInt(readString.split("\n#")[3]);
	for(int n = 0; n < tmp.length; n++)
	{	
	int ach = Integer.parseInt(tmp[n]);
    if(ach == achsHash(n, key))
	achs[n] = true;												
	}
	// Rebuilt only for the debug output printed below.
	String statistics = "";												
    for(int z = 0; z < stats.length; z++)
    {
    if(z == (stats.length - 1))
    statistics += stats[z] + ":" + hash(z, stats[z]);	
    else												
    statistics += stats[z] + ":" + hash(z, stats[z]) + ":";												
    }
    System.out.println(readString);
    System.out.println("Automatically generated file. DO NOT MODIFY \n\n#" + 
	sets[0] + ":" + sets[1] + ":" + sets[2] + "\n#" + statistics);
    System.out.println("succes reading");										
	}
	}		
	}
		
	/**
	 * Operators apply left to right, so for num 0 and count 10: 30 % 456 = 30, times 648 gives
	 * 19440, and 19440 % 37 = 15. Results stay in 0..36 for non-negative counts.
	 */
	private int hash(int num, int count)
	{
	return 3 * count % 456 * (648 / (num + 1)) % 37;
	}
		
	/**
	 * For key 100 and num 0: 200 % 123 = 77, then 77 * 84 = 6468, then 6468 % 43 = 18, plus 2
	 * gives 20.
	 */
	private int achsHash(int num, int key)
	{
	return (2 * key % 123 * (84 / (num + 1)) % 43) + 2;
	}
		
	private void backMsg()
	{
	String title = "Quit game.";
	String message = "Are you sure you want to quit?";
    if(sets[2] == true)
	{
	title = "Выход из игры.";
	message = "Вы действительно хотите выйти?";		
	}

	new AlertDialog.Builder(this).setTitle(title).setMessage(message).setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, 
	new DialogInterface.OnClickListener() 
	{
    public void onClick(DialogInterface dialog, int which) 
	{
    MainActivity.super.onBackPressed();
	}
	}).create().show();		
	}
}
