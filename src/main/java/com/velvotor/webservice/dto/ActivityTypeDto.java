/*
 * Carries one activity type between client and service: a name, two image references, and lists of
 * parent and neighbour references. Both lists are created once and never replaced. The constructor
 * and the setters copy entries into them, but the getters return the live lists, so edits made
 * through a getter change this object.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

public class ActivityTypeDto extends SimpleDto {

	public static final String MEDIA_TYPE =
			"application/vnd.obtenex.activity-type-v1+json; level=0";

	private String whiteImageRef;

	private String darkImageRef;

	private String name;

	private ArrayList<String> parentRefs = new ArrayList<>();

	private ArrayList<String> neighborRefs = new ArrayList<>();

	public ActivityTypeDto() {
		super();
	}


	/**
	 * Entries are copied into the existing lists, so a null list for either argument makes addAll
	 * throw NullPointerException.
	 */
	public ActivityTypeDto(String selfRef, String name, List<String> parentRefs,
			List<String> neighborRefs, String darkImageRef, String whiteImageRef) {
		super(selfRef);
		this.name = name;
		this.parentRefs.addAll(parentRefs);
		this.neighborRefs.addAll(neighborRefs);
		this.darkImageRef = darkImageRef;
		this.whiteImageRef = whiteImageRef;
	}

	public String getWhiteImageRef() {
		return whiteImageRef;
	}

	public void setWhiteImageRef(String whiteImageRef) {
		this.whiteImageRef = whiteImageRef;
	}

	public String getDarkImageRef() {
		return darkImageRef;
	}

	public void setDarkImageRef(String darkImageRef) {
		this.darkImageRef = darkImageRef;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getParentRefs() {
		return parentRefs;
	}

	public void setParentRefs(List<String> parentRefs) {
		// Copied first, as the argument may be the live list itself.
		ArrayList<String> refs = new ArrayList<String>(parentRefs);
		this.parentRefs.clear();
		this.parentRefs.addAll(refs);
	}

	public ArrayList<String> getNeighborRefs() {
		return neighborRefs;
	}

	public void setNeighborRefs(ArrayList<String> neighborRefs) {
		// The snapshot is taken before clear(). Passing the list from getNeighborRefs therefore
		// keeps its entries instead of copying a list that has just been emptied.
		ArrayList<String> refs = new ArrayList<String>(neighborRefs);
		this.neighborRefs.clear();
		this.neighborRefs.addAll(refs);

	}
}
