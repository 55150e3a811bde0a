/*
 * Callbacks that locker room fragments use to report user choices to their host, which turns each
 * one into a screen change.
 */
package com.obtenex.suspension_trainer.activity;

import com.velvotor.webservice.dto.ProductProfileDto;
import com.velvotor.webservice.dto.ProductProfilesPublicV1_1Dto;

public interface OnLockerRoomInteraction {
    public void onUserSelectedAProfile(ProductProfilesPublicV1_1Dto.ProductProfileDto profile);
    public void onUserClickedToFavorites();
    public void onUserClickedToJumpTo();
    public void onUserSelectedAGroup(ProductProfileDto.ProductGroupDto productGroup);
}
