/*
 * Response model for a list of brand entries, adding a Data list and RecordCount to the common
 * response fields.
 */
package com.galravo.deringmobile.test.newSkin.newSkinResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

import java.util.List;

public class skinBranListResponse extends ZJBaseResponse
{

  public List<Data> Data;
  public int          RecordCount;

  public class Data{

    public String BrandId;
    public String BrandCode;
    public String BrandName;
    public String SkinMainId;
    public String ClientId;
    public int ConfigMode;
    public boolean LastBoy;
    public boolean HasChild;
    public int level;
    public boolean LastUpperBoy;
    public String BrandIcon;
    public boolean isOpen;
    public String KFPic;
    public String RotationPic;
    /**
     * Each entry can hold child entries of the same type, so the list forms a tree of any depth.
     */
    public List<Data> Childs;

  }
}
