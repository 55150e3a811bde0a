package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.List;

/**
 * A list of users in the UserDto_v2_1 form, such as the users found for a device id.
 */
public class UsersDto_v2_1 extends SimpleDto {


	private List<UserDto_v2_1> elements;

	public List<UserDto_v2_1> getElements() {
		return elements;
	}
}
