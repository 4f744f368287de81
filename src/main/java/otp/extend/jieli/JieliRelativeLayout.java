/*
 * RelativeLayout that, on a touch-down, tests whether the point falls inside one of its first four
 * children, allowing for each child's running animation transform. If it does, and the
 * registration check passes, it starts the shared intent. Every other touch action goes to the
 * default RelativeLayout handling.
 */
package otp.extend.jieli;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import otp.extend.member.General;

public class JieliRelativeLayout extends RelativeLayout {

	private Context c;
	/**
	 * The shared intent is never given a target in this class; both the touch handler and the
	 * dialog button start it.
	 */
	private Intent intent=new Intent();

	public JieliRelativeLayout(Context context) {
		super(context);
		c=context;
	}

	public JieliRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		c=context;
	}

	public JieliRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		c=context;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean flag = false;
	    switch (event.getAction()) {//判断按下的子视图区域
	      case MotionEvent.ACTION_DOWN:
	        float x = event.getX();
	        float y = event.getY();
	        // Children are tested in order and the first hit wins. A later child must exist once
	        // the earlier ones miss, because containPoint dereferences it.
	        if (containPoint(this.getChildAt(0), x, y)) {//第一个子视图区域
        		if(check()){
        			c.startActivity(intent);
        			flag=true;
        		}
	        } else if(containPoint(this.getChildAt(1), x, y)){
        		if(check()){
        			c.startActivity(intent);
        			flag=true;
        		}
	        }else if(containPoint(this.getChildAt(2), x, y)){
        		if(check()){
        			c.startActivity(intent);
        			flag=true;
        		}
	        }else if(containPoint(this.getChildAt(3), x, y)){
        		if(check()){
        			c.startActivity(intent);
        			flag=true;
        		}
	        }
	        break;
	      default:
	        // Only ACTION_DOWN is handled here. When a down returns false, the platform sends no
	        // further events of that gesture to this view.
	        flag = super.onTouchEvent(event);
	    }
	    return flag;
	}
	  
	private boolean containPoint(View child, float x, float y)
	{
		boolean flag;
	    Transformation tf = new Transformation();
	    Animation animation = child.getAnimation();
	    // A child with no animation never counts as hit, even if the touch lies within its bounds.
	    if (animation == null){
	    	flag = false;
	    }else{
	    	// Gets the animation matrix at the child's drawing time and inverts it, mapping the
	    	// touch back to where it would fall on the untransformed child. If the child is
	    	// animated 100 px to the right, a touch at left+150 maps to left+50. A non-invertible
	    	// matrix leaves the point unchanged.
	    	animation.getTransformation(child.getDrawingTime(), tf);
	    	Matrix matrix = tf.getMatrix();
	    	int left = child.getLeft();
	    	int top = child.getTop();
		    x -= left;
		    y -= top;
		    Matrix inverse = new Matrix();
		    if (matrix.invert(inverse)){
		    	float[] point = new float[2];
		    	point[0] = x;
		    	point[1] = y;
		    	float[] mapped = new float[2];
		    
		    	inverse.mapPoints(mapped, point);
		    	x = mapped[0] + left;
		    	y = mapped[1] + top;
		    }
		    Rect hitRect = new Rect();
		    child.getHitRect(hitRect);
		    // The hit rect is the child's layout bounds in this layout's coordinates, so the
		    // mapped point is compared against the unanimated position.
		    flag = hitRect.contains((int)x, (int)y);
	    }
	    return flag;
	}

	private boolean check(){
		boolean flag=false;
		AlertDialog.Builder ab = new AlertDialog.Builder(c);	
		// An unregistered user gets a dialog and a false result, so the caller does not start the
		// intent. The dialog's OK button then starts the intent itself and finishes the activity,
		// which requires the context to be an Activity.
		boolean vipstate=General.judgeReg(c);
		if(!vipstate){
			ab.setTitle("提示");
			ab.setMessage("请先点击小密云帐号(黄色图标)注册会员。");
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					((Activity) c).startActivity(intent);
					((Activity) c).finish();
				}
			});
			ab.create();
			ab.show();
		}else{
			flag=true;
		}
		return flag;
	}
}
