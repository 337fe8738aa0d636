/*
 * Test screen that binds three text views and three buttons to one click handler. Each tap shows a
 * short toast with a repeated digit, so the toast tells which of the six views was pressed.
 */
package com.dalvario.dgq.jjbHome.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.R;

public class TestSa extends AppCompatActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		TextView textView1 = (TextView) findViewById(R.id.sa1);
		TextView textView2 = (TextView) findViewById(R.id.sa2);
		TextView textView3 = (TextView) findViewById(R.id.sa3);
		Button button1 = (Button) findViewById(R.id.sa4);
		Button button2 = (Button) findViewById(R.id.sa5);
		Button button3 = (Button) findViewById(R.id.sa6);
		// All six views share this activity as their listener, so onClick tells them apart only by
		// view id.
		textView1.setOnClickListener(this);
		textView2.setOnClickListener(this);
		textView3.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// A view id other than the six listed matches no case and does nothing.
		switch (view.getId()) {
			case R.id.sa1:
				Toast.makeText(TestSa.this,"1111111",Toast.LENGTH_SHORT).show();
				break;
			case R.id.sa2:
				Toast.makeText(TestSa.this,"2222222",Toast.LENGTH_SHORT).show();
				break;
			case R.id.sa3:
				Toast.makeText(TestSa.this,"333333",Toast.LENGTH_SHORT).show();
				break;
			case R.id.sa4:
				Toast.makeText(TestSa.this,"444444",Toast.LENGTH_SHORT).show();
				break;
			case R.id.sa5:
				Toast.makeText(TestSa.this,"555555",Toast.LENGTH_SHORT).show();
				break;
			case R.id.sa6:
				Toast.makeText(TestSa.this,"66666",Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
