/*
 * Supplies list rows for the available camera picture sizes, each shown as width x height. The
 * current choice is read from the "setting" preferences under the keys "w" and "h". The matching
 * row is drawn red and every other row white. When no choice is saved, the second size counts as
 * selected, or the first when the list has only one entry.
 */
package com.valtevio.camera.resolution;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.dc.kkua.camera.R;

import java.util.List;

//分辨率的listadapter
public class ResolutionAdapter extends BaseAdapter {

	private Context context;
	private List<Camera.Size> sizes;

	public ResolutionAdapter(){}
	
	public ResolutionAdapter(Context context,List<Camera.Size> sizes){
		this.context = context; 
		this.sizes = sizes;
	}
	
	@Override
	public int getCount() {
		return sizes.size();
	}

	@Override
	public Object getItem(int position) {
		return sizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResolutionViewHolder holder = null;
		// Rows are recycled: a new view is inflated and its holder is stored as the tag only when
		// convertView is null. Otherwise the holder is fetched back from the tag.
		if(convertView == null){
			holder = new ResolutionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.resolution_item, null);
			holder.resolutionText = (TextView)convertView.findViewById(R.id.resolution_tv);
			holder.resolutionIcon = (ImageView)convertView.findViewById(R.id.resolution_iv);
			holder.lineText = (TextView)convertView.findViewById(R.id.resolution_line_tv);
			convertView.setTag(holder);
		}else{
			holder = (ResolutionViewHolder)convertView.getTag();
		}
		Camera.Size size = sizes.get(position);
		String sizeHeightText = String.valueOf(size.height);
		String sizeWidthText = String.valueOf(size.width);
		String text = sizeWidthText + "x" +sizeHeightText;
		holder.resolutionText.setText(text);
		holder.resolutionIcon.setImageResource(R.drawable.select);
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// 默认选中第二个分辨率，只有一个时选第一个
		int w=
				sizes.size()>=2?sizes.get(1).width:sizes.get(0).width;
		int h=
				sizes.size()>=2?sizes.get(1).height:sizes.get(0).height;
		// The defaults apply only when no saved key exists. For example, sizes [1920x1080,
		// 1280x720] with nothing saved select 1280x720.
		int widthsp = sp.getInt("w",w);
		int heightsp = sp.getInt("h", h);
		if(size.height == heightsp && size.width == widthsp){	
			holder.resolutionText.setTextColor(Color.RED);
			// Writing the matched values back saves the default choice the first time that row is
			// drawn, so later reads find stored keys.
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("h", heightsp);
			editor.putInt("w", widthsp);
			editor.commit();
		}else{
			holder.resolutionText.setTextColor(Color.WHITE);
		}
		return convertView;
	}

}
