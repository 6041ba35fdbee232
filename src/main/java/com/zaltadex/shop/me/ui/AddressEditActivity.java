/*
 * Screen for creating or editing a delivery address. If the intent carries an Address under the
 * key "addressRequestModel", the form is prefilled from it and saving sends a modify; otherwise
 * saving sends an add. processLogic needs the views from findView and the model from loadLayout,
 * so it must run after both. The area field is filled by starting AreaSelectActivity for a result.
 * Validation, building the request and the server call all happen in the add button's click
 * branch.
 */
package com.zaltadex.shop.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.me.model.AddressRequestModel;
import com.zaltadex.shop.me.model.Area;
import com.zaltadex.shop.me.service.AddressService;
import com.zaltadex.shop.other.util.Constants;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

public class AddressEditActivity extends BaseTopActivity
{
    /**
     * Request code for the area picker, matched again in onActivityResult.
     */
    private static final int AREA_SELECT = 1;
    /**
     * Address being edited. Null means the screen is adding a new address, and the null check on
     * save chooses between add and modify.
     */
    private Address addressModel;
    private AddressService addressService;
    private Button add_button;
    /**
     * Chosen delivery area. It is set from the edited address in processLogic or from the picker's
     * result, and it must be set before saving.
     */
    private Area area;
    private EditText receiver_address;
    private EditText receiver_name;
    private EditText receiver_phone;
    private EditText receiver_phone_bak;
    private TextView receiver_region;
    private RelativeLayout receiver_region_rl;

    protected void loadLayout()
    {
        setContentView(R.layout.activity_address_edit);
        // The extra holds an Address despite the key name. A missing extra leaves addressModel
        // null, which puts the screen in add mode.
        this.addressModel = ((Address)getIntent().getSerializableExtra("addressRequestModel"));
        this.addressService = ServiceFactory.getAddressService(this.mContext);
    }

    protected void findView()
    {
        this.topbarView.setLeftImage(R.drawable.button_back);
        this.topbarView.setTitle("添加收货信息");
        // The activity is the left-button listener, so the back button reaches onClickEvent with
        // the id topbar_left.
        this.topbarView.setLeftClickListener(this);

        this.receiver_name = ((EditText)findViewById(R.id.receiver_name));
        this.receiver_phone = ((EditText)findViewById(R.id.receiver_phone));
        this.receiver_phone_bak = ((EditText)findViewById(R.id.receiver_phone_bak));
        this.receiver_region_rl = ((RelativeLayout)findViewById(R.id.receiver_region_rl));
        this.receiver_region = ((TextView)findViewById(R.id.receiver_region));
        this.receiver_address = ((EditText)findViewById(R.id.receiver_address));
        this.add_button = ((Button)findViewById(R.id.add_button));
    }

    protected void setListener()
    {
        this.receiver_region_rl.setOnClickListener(this);
        this.add_button.setOnClickListener(this);
    }

    /**
     * One handler for all clicks, dispatched by view id. The default label comes first, but switch
     * matches cases by value, so its position changes nothing.
     */
    protected void onClickEvent(View view)
    {
        switch (view.getId())
        {
            default:
                break;
            case R.id.add_button:
                String receiverName = this.receiver_name.getText().toString();
                // Checks run in form order and stop at the first failure with a toast, so one tap
                // shows at most one message.
                if (StringUtil.isEmpty(receiverName)) {
                    ToastUtil.showMessage(this.mContext, "请输入收货人姓名");
                    return;
                }
                String receiverPhone = this.receiver_phone.getText().toString();
                if (StringUtil.isEmpty(receiverPhone)) {
                    ToastUtil.showMessage(this.mContext, "请填写手机号");
                    return;
                }
                // The backup phone is read but never checked, so it is the only field that may be
                // left empty.
                String receiverPhoneBak = this.receiver_phone_bak.getText().toString();
                // The region is checked through the chosen Area object rather than the label text,
                // because the request sends the area's id.
                if (this.area == null) {
                    ToastUtil.showMessage(this.mContext, "请选择配送区域");
                    return;
                }
                String receiverAddress = this.receiver_address.getText().toString();
                if (StringUtil.isEmpty(receiverAddress)) {
                    ToastUtil.showMessage(this.mContext, "请填写详细地址");
                    return;
                }

                // The request is built the same way for add and modify. The modify branch then
                // replaces the default flag and adds the record id.
                AddressRequestModel requestModel = new AddressRequestModel();
                requestModel.setUserId(CacheUserData.readMemberID(this.mContext));
                requestModel.setContacts(receiverName);
                requestModel.setPhone(receiverPhone);
                requestModel.setPhonebak(receiverPhoneBak);
                // New addresses are created with the default flag false. The edit branch replaces
                // it with the stored flag.
                requestModel.setDefaultFlag(false);
                // The city is the same Constants value that AreaSelectActivity lists areas for, so
                // the chosen area belongs to this city.
                requestModel.setCityId(Constants.ARREAID_BJ);
                requestModel.setAreaId(this.area.getRecId());
                requestModel.setAdress(receiverAddress);

                if (addressModel == null) {
                    progressShow("添加中", false);
                    this.addressService.addAddress(requestModel, new DefaultDataCallbackHandler<Void,Void,BaseResponse<Object>>(this.errorHandler)
                    {
                        public void onSuccess(BaseResponse<Object> result)
                        {
                            progressHide();
                            // The success toast and finish() run only when handleResult returns
                            // false. Otherwise the screen stays open.
                            if (!handleResult(result))
                            {
                                ToastUtil.showMessage(AddressEditActivity.this.mContext, "添加成功");
                                AddressEditActivity.this.finish();
                            }
                            // The base onSuccess still runs after finish() has been requested,
                            // because finish() does not return from this method.
                            super.onSuccess(result);
                        }

                        @Override
                        public void onError(AppException e)
                        {
                            // The progress dialog is hidden before the base onError runs, so a
                            // failed request does not leave it on screen.
                            progressHide();
                            super.onError(e);
                        }
                    });
                } else {
                    // Editing keeps the stored default flag instead of the false set above, so
                    // saving an edit does not clear a default address.
                    requestModel.setDefaultFlag(this.addressModel.getDefaultFlag());
                    progressShow("更新中", false);
                    // The record id comes from getAdressId on the edited Address and tells modify
                    // which record to change.
                    requestModel.setRecId(this.addressModel.getAdressId());
                    addressService.modifyAddress(requestModel,new DefaultDataCallbackHandler<Void,Void,BaseResponse<Object>>(this.errorHandler)
                    {
                        public void onSuccess(BaseResponse<Object> result)
                        {
                            progressHide();
                            if (!handleResult(result))
                            {
                                ToastUtil.showMessage(AddressEditActivity.this.mContext, "添加成功");
                                finish();
                            }
                            super.onSuccess(result);
                        }

                        @Override
                        public void onError(AppException e)
                        {
                            progressHide();
                            super.onError(e);
                        }
                    });
                }

                break;
            case R.id.receiver_region_rl:
                // Starts the picker for a result. Its reply arrives in onActivityResult under
                // AREA_SELECT.
                Intent addressSelectIntent = new Intent(this.mContext,AreaSelectActivity.class);
                startActivityForResult(addressSelectIntent, AREA_SELECT);
                break;
            // The top bar's back button closes the screen without saving.
            case R.id.topbar_left:
                finish();
        }
    }

    /**
     * Prefills the form from the edited address and rebuilds an Area from its fields, so the user
     * can save without opening the picker again.
     */
    protected void processLogic()
    {
        if (this.addressModel != null)
        {
            this.receiver_name.setText(this.addressModel.getConsignee());
            this.receiver_phone.setText(this.addressModel.getPhone());
            this.receiver_phone_bak.setText(this.addressModel.getPhonebak());
            this.receiver_region.setText(this.addressModel.getAreaName());
            this.receiver_address.setText(this.addressModel.getAdress());
            this.area = new Area();
            this.area.setCityId(this.addressModel.getCityId());
            this.area.setCityName(this.addressModel.getCityName());
            this.area.setRecId(this.addressModel.getAreaId());
            this.area.setAreaName(this.addressModel.getAreaName());
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            default:
                break;
            case AREA_SELECT:
                // AreaSelectActivity sets result code 1 on confirm. Cancelling finishes without
                // setting a result, so Android reports RESULT_CANCELED and the area is left
                // unchanged.
                if (resultCode == 1)
                {
                    // The extra can be null when the picker confirmed before any area had loaded;
                    // the area shown is then kept.
                    if (data.getSerializableExtra("area") != null)
                    {
                        this.area = ((Area)data.getSerializableExtra("area"));
                        this.receiver_region.setText(this.area.getAreaName());
                    }
                }
            // The area branch has no break and falls into this empty case, which only ends the
            // switch.
            case 0:
        }
            // The base class receives every result after the switch.
            super.onActivityResult(requestCode, resultCode, data);
    }
}
