/*
 * Response model listing skin records per client (login name and the two picture fields),
 * alongside the common response fields and a RecordCount.
 */
package com.galravo.deringmobile.test.newSkin.newSkinResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

import java.util.List;

public class skinCountResponse extends ZJBaseResponse
{

  public List<Data> Data;
  public int        RecordCount;

  public class Data {
    public String SkinMainId;
    public String ClientId;
    public String ClientName;
    public String LoginName;
    public String RotationPic;
    public String KFPic;

  }
}
