/*
 * Picks a move on a 100-cell board held in blocksArray and returns it as {1, cell index, direction
 * offset}, where the offset is 10, -10, 1 or -1, or 0 if analyse finds no open direction.
 * simpleTurn and mediumTurn scan cells by Block.count(). complexTurn scores difficult random cells
 * by a simulated chain reaction in complexAnalyse and plays the lowest-scoring one.
 */
package com.zennevel.iceVSflame.intelegence;

import com.zennevel.iceVSflame.input.Block;

import java.util.Random;

public class AI {
	Random random = new Random();
	private Block[] blocksArray;
	private int[] cellsArray;
	private int[] lostCellsArray;
	private int difficult;
	private int[][] fakeArrays;

	/**
	 * difficult sizes both candidate arrays and must be at least 1 for complexTurn, which always
	 * reads slot 0.
	 */
	public AI(Block[] _blocksArray, int _difficult) {
		blocksArray = _blocksArray;
		cellsArray = new int[_difficult];
		lostCellsArray = new int[_difficult];
		difficult = _difficult;
	}
	
	/**
	 * Takes the lowest-indexed cell whose count() is 3; if there is none, the result is {0, 0, 0}.
	 */
	public int[] simpleTurn() {
		int[] array = new int[3];
		for(int i = 0; i < 100; i++) {
			if(blocksArray[i].count() == 3) {
				array = analyse(i);
				break;
			}
		}
		return array;
	}
	
	/**
	 * Scans from a random start up to 99, then from 0 up to rnd-1, for a cell with count() below 2
	 * whose neighbour at analyse's offset is also below 2; if none is found, the result is {0, 0,
	 * 0}.
	 */
	public int[] mediumTurn() {
		int[] array = new int[3];
		int rnd = random.nextInt(100);
		boolean ind = true;
		for(int i = rnd; i < 100; i++) {
			if(blocksArray[i].count() < 2) {
				int[] tmp = analyse(i);
				if(blocksArray[tmp[2] + i].count() < 2) {
					array = tmp;
					ind = false;
					break;
				}
			}
		}		
		if(ind) {
			for(int i = 0; i < rnd; i++) {
				if(blocksArray[i].count() < 2) {
					int[] tmp = analyse(i);
					if(blocksArray[tmp[2] + i].count() < 2) {
						array = tmp;
						break;
					}
				}
			}
		}
		return array;
	}
	
	public int[] complexTurn() {
		for(int i = 0, rnd, stop; i < difficult; i++) {
			// Starts one past a random cell in 0..98 and walks forward modulo 100 over cells whose
			// count() is 4, stopping after a full loop.
			rnd = random.nextInt(99);
			stop = rnd;
			rnd++;
			while(blocksArray[rnd].count() == 4) {
				rnd++;
				rnd = rnd % 100;
				if(rnd == stop)
					break;
			}
			cellsArray[i] = rnd;
			lostCellsArray[i] = complexAnalyse(rnd);
		}
		int result = 0;		
		for(int i = 0; i < difficult; i++) {
			if(lostCellsArray[i] < lostCellsArray[result]) {
				result = i;
			}
		}
		return analyse(cellsArray[result]);		
	}
	
	private int[] analyse(int i) {
		int[] vectors = {10, -10, 1, -1};
		// Starting at a random direction and rotating past blocked ones breaks ties between open
		// directions at random.
		int rnd = random.nextInt(4);		
		int[] array = new int[3];
		array[0] = 1;
		array[1] = i;
		for(int j = 0; j < 4; j++) {
			if(blocksArray[i].borderStatus(vectors[rnd])) {
				rnd++;				
				rnd = rnd % 4;	
				continue;		
			}
			if(vectors[rnd] == 10)
				array[2] = 10;
			else if(vectors[rnd] == -10)
				array[2] = -10;			
			else if(vectors[rnd] == -1)
				array[2] = -1;			
			else if(vectors[rnd] == 1)
				array[2] = 1;			
			break;
		}
		return array;
	}
	
	/**
	 * Marks the first unmarked side of cell i in index order, plus the matching side of its
	 * neighbour; e.g. marking side 1 of cell 5 also sets side 3 of cell 4.
	 */
	private void fakeAnalyse(int i) {
		int[] vectors = {10, -1, -10, 1};	
		for(int j = 0; j < 4; j++) {
			if(vectors[j] == 10 && fakeArrays[i][j] == 0) {
				fakeArrays[i][0] = 1;
				if(i < 90)
					fakeArrays[i+10][2] = 1;
				break;
			} else if(vectors[j] == -1 && fakeArrays[i][j] == 0) {
				fakeArrays[i][1] = 1;
				if(i > 0)
					fakeArrays[i-1][3] = 1;
				break;			
			} else if(vectors[j] == -10 && fakeArrays[i][j] == 0) {
				fakeArrays[i][2] = 1;
				if(i > 9)
					fakeArrays[i-10][0] = 1;
				break;			
			} else if(vectors[j] == 1 && fakeArrays[i][j] == 0) {
				fakeArrays[i][3] = 1;
				if(i < 99)
					fakeArrays[i+1][1] = 1;
				break;			
			} else {
				continue;
			}
		}
	}
	
	/**
	 * Copies each block's side flags, marks one side of the first two-sided cell at or after _num,
	 * then repeatedly closes any three-sided cell and counts each closure. Setting j to -1
	 * restarts the scan at 0, and every closure adds a mark, so the loop ends.
	 */
	private int complexAnalyse(int _num) {
		int rez = 0;
		fakeArrays = new int[100][4];
		for(int n = 0; n < 100; n++) {
			for(int i = 0; i < 4; i++) {
				if(blocksArray[n].getArray()[i] == 1)
					fakeArrays[n][i] = 1;
				else
					fakeArrays[n][i] = 0;		
			}
		}
		for(int i = _num; i < 100; i++) {
			if(count(i) == 2) {
				fakeAnalyse(i);
				break;
			}
		}		
		for(int j = 0; j < 100; j++) {
			if(count(j) == 3) {
				fakeAnalyse(j);
				j = -1;			
				rez++;
			}
		}		
		return rez;
	}
	
	private int count(int _num) {
		return fakeArrays[_num][0] + fakeArrays[_num][1] + fakeArrays[_num][2] + fakeArrays[_num][3];
	}
	
}
