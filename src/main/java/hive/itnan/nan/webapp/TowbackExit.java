/*
 * Implements "press back twice to exit" checks for an Android screen: each isback method is meant
 * for one back press, shows a toast, and returns true only when the press counts as the second one
 * within space_Time. isback0 compares timestamps held in TimeMillis, while isback1, isback2 and
 * isback3 count presses in the shared static isback and clear it after the delay with a Timer, a
 * plain Thread or a Handler. All state is static, so every caller shares it; resetint clears both
 * fields.
 */
package hive.itnan.nan.webapp;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class TowbackExit {
    /**
     * Time of the first press in the current window; 0 means no press is recorded yet.
     */
    public static long TimeMillis=0;
    /**
     * Press count used by isback1, isback2 and isback3, set back to 0 by the delayed task or by
     * the second press.
     */
    public static volatile int isback=0;
  /*
    记录首次按返回键的时间
    再次按返回键时判断是否在space_Time之内
    */

  public static Boolean isback0(Context context,long space_Time,int duration_Toast)
  {
      boolean Return_boolean=false;
      long newTime=System.currentTimeMillis();
      if (TimeMillis==0){
          Toast.makeText(context,"再按一次返回键退出 ",duration_Toast).show();
          TimeMillis=newTime;
      }else {
          // Example: with space_Time 2000 and a first press at 10000, a press at 11500 gives 1500,
          // so it returns true, while a press at 12500 starts a new window.
          if (newTime-TimeMillis<=space_Time) {
              Return_boolean = true;
              Toast.makeText(context,"谢谢使用 ",duration_Toast).show();
          }else{
              TimeMillis=newTime;
              Toast.makeText(context,"再按一次返回键退出 ",duration_Toast).show();
          }
      }

      return Return_boolean;
  }
    public static Boolean isback2(final Context context, final long space_Time, final int duration_Toast)
    {
        boolean Return_boolean=false;
        isback=isback+1;
        if (isback==1){
            Toast.makeText(context,"再按一次返回键退出 ",duration_Toast).show();
            new Thread(){
                @Override
                public void run() {

                    try {
                        sleep(space_Time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    };
                    // Ends the window so the next press is counted as a first press again.
                    isback=0;
                    super.run();}
            }.start();
        }
        if (isback==2){
            Return_boolean=true;
            isback=0;
            Toast.makeText(context,"谢谢使用 ",duration_Toast).show();
        }

        return Return_boolean;
    }
    public static Boolean isback3(Context context, final long space_Time, final int duration_Toast)
    {
        boolean Return_boolean=false;
        isback=isback+1;
        if (isback==1){
            Toast.makeText(context,"再按一次返回键退出 ",duration_Toast).show();
            // Handler() with no Looper argument uses the calling thread's Looper, so this method
            // must run on a thread that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isback=0;
                }
            }, space_Time);
        }
        if (isback==2){
            Return_boolean=true;
            isback=0;
            Toast.makeText(context,"谢谢使用 ",duration_Toast).show();
        }

        return Return_boolean;
    }
    public static Boolean isback1(Context context, final long space_Time, final int duration_Toast)
    {
        boolean Return_boolean=false;
        isback=isback+1;
        if (isback==1){
            Toast.makeText(context,"再按一次返回键退出 ",duration_Toast).show();
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    isback=0;
                    // Cancels the one-shot timer so its background thread stops after this single
                    // run.
                    timer.cancel();
                }
            };
            timer.schedule(task, space_Time);
        }
        if (isback==2){
            Return_boolean=true;
            isback=0;
            Toast.makeText(context,"谢谢使用 ",duration_Toast).show();

        }

        return Return_boolean;
    }


 //重置
    public static void resetint()
    {
        // Clears both fields so the next press under any variant is treated as a first press.
        TimeMillis=0;
        isback=0;
    }

}
