/*
 * Edits the invoice details for an order: whether it is personal or unit, its title and its
 * content, and then returns them to the caller. The InvoiceModel from the intent, or a personal
 * default titled with the member's nickname, is the shared state. Both radio groups write into it
 * as soon as a choice changes, and confirm adds the typed title. processLogic copies the model
 * into the views and relies on the listeners from setListener to record any default it picks.
 */
package com.zaltadex.shop.car.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.InvoiceModel;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.drataro.mobile.android.tools.ToastUtil;

/**
 * 发票信息的类
 */
public class InvoiceActivity extends BaseTopActivity {

	private Button button_confirm;
	private RadioGroup invoice_type, invoice_content;
	private RadioButton invoice_person ,invoice_unit;
	private RadioButton invoice_food, invoice_cake;
	private EditText invoice_title;
	private InvoiceModel invoice;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_invoice);
		invoice = (InvoiceModel) getIntent().getSerializableExtra("invoice");
		if (invoice == null) {
			invoice = new InvoiceModel();
			invoice.setIspersonal(true);
			invoice.setTitle(CacheUserData.readMember(mContext).getNickname());
		}
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle("发票信息");
		
		button_confirm = (Button) findViewById(R.id.button_confirm);
		invoice_type = (RadioGroup) findViewById(R.id.invoice_type);
		invoice_person = (RadioButton) findViewById(R.id.invoice_person);
		invoice_unit= (RadioButton) findViewById(R.id.invoice_unit);
		invoice_title = (EditText) findViewById(R.id.invoice_title);
		invoice_content = (RadioGroup) findViewById(R.id.invoice_content);
		invoice_food = (RadioButton) findViewById(R.id.invoice_food);
		invoice_cake = (RadioButton) findViewById(R.id.invoice_cake);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		invoice_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than invoice_person counts as non-personal.
				boolean isPersonal = checkedId == R.id.invoice_person ? true : false;
				invoice.setIspersonal(isPersonal);
			}
		});
		invoice_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Content is stored as the chosen button's label text, which processLogic later
				// matches against.
				String content =  ((RadioButton) findViewById(checkedId)).getText().toString();
				invoice.setContent(content);
			}
		});
		button_confirm.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.button_confirm:
			String title = invoice_title.getText().toString();
			// An empty title keeps the screen open and shows a toast; otherwise the invoice is
			// returned with result code 1.
			if (StringUtil.isEmpty(title)) {
				ToastUtil.showMessage(mContext, "发票抬头不能为空");
				break;
			}
			invoice.setTitle(title);
			Intent intent = new Intent();
			intent.putExtra("invoice", invoice);
			setResult(1, intent);
			finish();
			break;
		}
	}

	@Override
	protected void processLogic() {
		
		if(invoice.getIspersonal()){
			invoice_person.setChecked(true);
		} else {
			invoice_unit.setChecked(true);
		}
		invoice_title.setText(invoice.getTitle());
		String contentText = invoice.getContent();
		// Each button is checked only if its label equals the saved content, so a null or unknown
		// content leaves the group unchecked.
		invoice_food.setChecked(invoice_food.getText().equals(contentText));
		invoice_cake.setChecked(invoice_cake.getText().equals(contentText));
		// When nothing matched, food is checked, and the content listener then stores the food
		// label in invoice.
		if(-1==invoice_content.getCheckedRadioButtonId()){
			invoice_food.setChecked(true);
		}
		
	}

}
