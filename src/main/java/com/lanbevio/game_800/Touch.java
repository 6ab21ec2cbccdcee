/*
 * Drives an on-screen joystick and two action buttons: it loads seven images, draws the stick
 * base, knob and buttons, and turns raw touch coordinates into key codes sent to SnowCanvas
 * through keyPressed and keyReleased. TouchPress and TouchDrag both measure the touch angle around
 * the stick origin and pick a direction from it, with different sector layouts depending on the
 * hero's isSuper flag; TouchRelease undoes what they pressed. The flags they set feed DrawTouch,
 * touch_key remembers the direction key last sent so it can be released when the direction
 * changes, and K_Tools.g.DirPointerID records which pointer owns the stick so that lifting another
 * finger leaves the stick held.
 */
package com.lanbevio.game_800;

import android.graphics.Matrix;

public class Touch {
	int pointerCount;
	public Image touchimg[]=new Image[7];//角色移动触屏虚拟方向键  0:底圆  1:小圆 2:拖动的小圆 3-6:按键
	/**
	 * TouchDrag returns early from a sector whose flag is set; TouchPress clears all four on each
	 * direction press.
	 */
	boolean pointerUP ,pointerDOWN,pointerLEFT,pointerRIGHT ;
	/**
	 * touch_press switches DrawTouch to the dragged knob; touch_NUM7 and touch_NUM8 switch buttons
	 * 7 and 8 to their pressed images.
	 */
	public boolean touch_press,touch_UP ,touch_DOWN,touch_LEFT,touch_RIGHT,touch_NUM7, touch_NUM8;
	/**
	 * touch_x and touch_y are the knob's draw position, kept at radius from the origin; all four
	 * values are zeroed on a full release.
	 */
	public int touch_x,touch_y ,Move_x,Move_y;
	boolean touch_SELECT ;
	/**
	 * WIDTH and HEIGHT are half of the K_Tools full size and serve as the screen extent for all
	 * layout and hit tests.
	 */
	int origin_x ,origin_y , WIDTH ,HEIGHT,radius,itemID ;
	int round[]=new int[16];
	/**
	 * touch_key holds the direction code last sent from the stick, paired by the handlers as -1
	 * with touch_UP, -2 with touch_DOWN, -3 with touch_LEFT and -4 with touch_RIGHT.
	 */
	int angle[]={180,210,240,270,300,330,360,390},touch_count, touch_key;
	int touch_index=1;
	/**
	 * Last touch angle in degrees, within -180..180, converted to radians where the knob is
	 * placed.
	 */
	double radian_index ;
	 Matrix mXatrix = new Matrix(); 
	 float scale = 1.2f; 
	Graphics graphics;
	SnowCanvas g_MainCanvas;
	/**
	 * Needs the Graphics used by DrawTouch and the canvas that receives the key codes; layout
	 * values are fixed here from the image sizes.
	 */
	public Touch(Graphics g,SnowCanvas SC){
		g_MainCanvas=SC;
		graphics=g;
		WIDTH=K_Tools.FullWidth/2;
		HEIGHT=K_Tools.FullHeight/2;
		for(int i=0;i<touchimg.length;i++){
			// Images are loaded by index, so touchimg[i] is touch/i.png and DrawTouch's indices
			// refer to those files.
			touchimg[i]=Image.createImage("touch/"+i+".png");
		}
		// origin plus 4 is the top-left at which the resting small circle sits centred on the
		// base, e.g. base width 100, small width 40: origin_x = 6+50-20 = 36, circle drawn from 40
		// to 80, centre 60 = 10+50. Angles are measured from this point, not from the base centre.
		origin_x=6+touchimg[0].getWidth()/2-touchimg[1].getWidth()/2;
		origin_y=HEIGHT-14-touchimg[0].getHeight()/2-touchimg[1].getHeight()/2; 
		// Distance from origin at which the dragged knob is drawn, whatever the actual touch
		// distance.
		radius=26;
	}
 
	public void DrawTouch(){
		// Base sits 10 px from the left and bottom edges; drawing it first puts the knob on top.
		graphics.drawImage(touchimg[0],10,HEIGHT-10-touchimg[0].getHeight());// 底圆
		if(touch_press){
			graphics.drawImage(touchimg[2],touch_x,touch_y);//拖动的小圆 
		}else{
			graphics.drawImage(touchimg[1], origin_x+4, origin_y+4);//小圆
		}		
		// Pressed button images are drawn 8 px right of and below the normal position.
		if(!touch_NUM7)			
		graphics.drawImage(touchimg[3], WIDTH-touchimg[3].getWidth()-70, HEIGHT-touchimg[3].getHeight()-25);//7
		else
		graphics.drawImage(touchimg[4], WIDTH-touchimg[4].getWidth()-70+8, HEIGHT-touchimg[4].getHeight()-25+8);//7
		if(!touch_NUM8)			
		graphics.drawImage(touchimg[5], WIDTH-touchimg[5].getWidth()-15, HEIGHT-touchimg[5].getHeight()-60);//8
		else
		graphics.drawImage(touchimg[6], WIDTH-touchimg[6].getWidth()-15+8, HEIGHT-touchimg[6].getHeight()-60+8);//8
	
	}
	
	
	/**
	 * Handles a touch-down; it sends at most one key.
	 */
	public void TouchPress(int x,int y) {
		System.out.println("TouchPress  x , y === "+x+",   "+y );
		double l,angle;
		// acos gives 0..180 and the sign is flipped when the touch is above origin, so angle
		// covers -180..180 with negative meaning up on screen. E.g. origin (50,200), touch
		// (50,170): l = 30, acos(0) = 90, touch is above, so -90.
		l=Math.sqrt((x-origin_x) * (x-origin_x) + (y-origin_y) * (y-origin_y));
	    angle=Math.acos((x-origin_x) / l )*180/Math.PI;
	    if (y < origin_y)
	    {
	    	angle=-angle;
	    }
	    radian_index = angle;
		// Continuing the example, the knob lands at (50+26·cos(-90°), 200+26·sin(-90°)) =
		// (50,174). A touch exactly on origin gives l = 0 and a NaN angle; every range test then
		// fails, and the int cast of NaN yields 0.
		double angle_1=Math.toRadians(radian_index);
		
		// Only touches left of WIDTH are handled; in normal mode four hit boxes are tested in
		// order and the first match wins.
		if (x < WIDTH){
			if(!g_MainCanvas.SManage.SHero.isSuper){ 
			// Left half of the base box, with 10 px of slack above it, sends left (-3) whatever
			// the angle.
			if(x>0&&x<20+touchimg[0].getWidth()/2&&y>HEIGHT-10-touchimg[0].getHeight()-10&&y<HEIGHT-10){
				touch_press=true ;
				touch_x=(int)(origin_x+radius*Math.cos(angle_1));
				touch_y=(int)(origin_y+radius*Math.sin(angle_1));
				g_MainCanvas.keyPressed(-3);
				// Recorded so TouchDrag can release this key on a direction change and a
				// super-mode release can release exactly it.
				touch_key=-3;
				touch_LEFT=true ;
				pointerUP=false;
		    	pointerDOWN=false;
		    	pointerLEFT=false;
		    	pointerRIGHT=false;
		    	// Claims the stick for this pointer; TouchRelease and TouchDrag act on the stick
		    	// only for this pointer id.
		    	K_Tools.g.DirPointerID=K_Tools.g.mActivePointerIdNow;
				return ;
			}else if(x>20+touchimg[0].getWidth()/2&&x<10+touchimg[0].getWidth()+10&&y>HEIGHT-10-touchimg[0].getHeight()-10&&y<HEIGHT-10){
				
				// Right half of the same box sends right (-4).
				touch_press=true ;
				touch_x=(int)(origin_x+radius*Math.cos(angle_1));
				touch_y=(int)(origin_y+radius*Math.sin(angle_1));
				g_MainCanvas.keyPressed(-4);
				touch_key=-4;
				touch_RIGHT=true ;
				pointerUP=false;
		    	pointerDOWN=false;
		    	pointerLEFT=false;
		    	pointerRIGHT=false;
		    	K_Tools.g.DirPointerID=K_Tools.g.mActivePointerIdNow;
				return ;
			}else if(x>WIDTH-touchimg[2].getWidth()-15&&x<WIDTH&&y>HEIGHT-touchimg[2].getHeight()-85&&y<HEIGHT-35){
				System.out.println("g_MainCanvas.SManage.SHero.Hero_State ==========="+g_MainCanvas.SManage.SHero.Hero_State);
				// Button 8 acts only when Hero_State is neither 4 nor 1; otherwise the method ends
				// without sending a key and touch_NUM8 keeps its value.
				if(g_MainCanvas.SManage.SHero.Hero_State!=4&&g_MainCanvas.SManage.SHero.Hero_State!=1){
					/******************攻击音效************/
					_Sound.szPlaySoundEFF(31);
				g_MainCanvas.keyPressed('8');
				touch_NUM8=true ;
			return ;
			}}else if(x>WIDTH-touchimg[4].getWidth()-80&&x<WIDTH-50&&y>HEIGHT-touchimg[4].getHeight()-45&&y<HEIGHT-10){
				
				// Button 7 acts unless Hero_State is 5; sound 27 plays before the key is sent.
				if(g_MainCanvas.SManage.SHero.Hero_State!=5){
					/**********技能 1 音效**********/
					_Sound.szPlaySoundEFF(27);
				g_MainCanvas.keyPressed('7');
				touch_NUM7=true ;
			return ;			
			
			}}}else{
				if(x<=WIDTH/2){
					if((angle>=(-135)&&angle<=(-90))||(angle>(-90)&&angle<(-45))){
						touch_press=true ;
						touch_x=(int)(origin_x+radius*Math.cos(angle_1));
						touch_y=(int)(origin_y+radius*Math.sin(angle_1));
						g_MainCanvas.keyPressed(-1);
						touch_key=-1;
						touch_UP=true ;
						pointerUP=false;
				    	pointerDOWN=false;
				    	pointerLEFT=false;
				    	pointerRIGHT=false;
				    	K_Tools.g.DirPointerID=K_Tools.g.mActivePointerIdNow;
				    	return ;
						}else
					if((angle>=45&&angle<=90)||(angle>90&&angle<=135)){
						touch_press=true ;
						touch_x=(int)(origin_x+radius*Math.cos(angle_1));
						touch_y=(int)(origin_y+radius*Math.sin(angle_1));
						g_MainCanvas.keyPressed(-2);
						touch_key=-2;
						touch_DOWN=true ;
						pointerUP=false;
				    	pointerDOWN=false;
				    	pointerLEFT=false;
				    	pointerRIGHT=false;
				    	K_Tools.g.DirPointerID=K_Tools.g.mActivePointerIdNow;
				    	return ;
						}else 
					if(((angle>135&&angle<=180)||(angle>=(-180)&&angle<(-135)))){
						touch_press=true ;
						touch_x=(int)(origin_x+radius*Math.cos(angle_1));
						touch_y=(int)(origin_y+radius*Math.sin(angle_1));
						g_MainCanvas.keyPressed(-3);
						touch_key=-3;
						touch_LEFT=true ;
						pointerUP=false;
				    	pointerDOWN=false;
				    	pointerLEFT=false;
				    	pointerRIGHT=false;
				    	K_Tools.g.DirPointerID=K_Tools.g.mActivePointerIdNow;
				    	return ;
				    	}else{
						if((angle>=0&&angle<45)||(angle>=(-45)&&angle<0)){
							touch_press=true ;
							touch_x=(int)(origin_x+radius*Math.cos(angle_1));
							touch_y=(int)(origin_y+radius*Math.sin(angle_1));
							g_MainCanvas.keyPressed(-4);
							touch_key=-4;
							touch_RIGHT=true ;
							pointerUP=false;
					    	pointerDOWN=false;
					    	pointerLEFT=false;
					    	pointerRIGHT=false;
					    	K_Tools.g.DirPointerID=K_Tools.g.mActivePointerIdNow;
					    	return ;
						}
					}
				 
				}}
			} 
	}
	/**
	 * What a release clears depends on the mode.
	 */
	public void TouchRelease(int x,int y) {	
		if(!g_MainCanvas.SManage.SHero.isSuper){
			
			// Only the pointer that owns the stick releases all four directions, clears all state
			// and gives up ownership with -1; another finger lifting only clears the button flags,
			// so a held stick survives.
			if(K_Tools.g.DirPointerID>=0&&K_Tools.g.DirPointerID==K_Tools.g.mActivePointerIdNow){
			g_MainCanvas.keyReleased(-1);
			g_MainCanvas.keyReleased(-2);
			g_MainCanvas.keyReleased(-3);
			g_MainCanvas.keyReleased(-4);
			touch_press=false ;
			touch_UP=false;
			touch_DOWN=false;
			touch_LEFT=false;
			touch_RIGHT=false;
			touch_NUM7=false;
			touch_NUM8=false;
			touch_x=0 ;
			touch_y=0 ;
			Move_x=0 ;
			Move_y=0 ;
			K_Tools.g.DirPointerID=-1;
			return;
			}
			touch_NUM7=false;
			touch_NUM8=false;
		}else{
		// In super mode each release clears all state and releases only the last direction key,
		// without checking which pointer lifted.
		touch_press=false ;
		touch_UP=false;
		touch_DOWN=false;
		touch_LEFT=false;
		touch_RIGHT=false;
		touch_NUM7=false;
		touch_NUM8=false;
		touch_x=0 ;
		touch_y=0 ;
		Move_x=0 ;
		Move_y=0 ;
		g_MainCanvas.keyReleased(touch_key);
		}
	}
   public void TouchDrag(int x,int y) {
	   System.out.println("TouchDrag  x , y === "+x+",   "+y );
	   double l,angle ;
	  // A drag that enters the base image claims the stick for the current pointer, so a finger
	  // that started elsewhere can take it over.
	  if(x>10&&x<10+touchimg[0].getWidth()&&y>HEIGHT-10-touchimg[0].getHeight()&&y<HEIGHT){
		  touch_press=true ;
		  K_Tools.g.DirPointerID=K_Tools.g.mActivePointerIdNow;
	  }
	 // Directions change only for the owning pointer while pressed; drags of other pointers are
	 // ignored here.
	 if ((K_Tools.g.DirPointerID>=0&&K_Tools.g.DirPointerID==K_Tools.g.mActivePointerIdNow)&&touch_press)
	 {
		    
		// Same angle and knob calculation as TouchPress, so the knob follows the drag at a fixed
		// radius.
		l=Math.sqrt((x-origin_x) * (x-origin_x) + (y-origin_y) * (y-origin_y));
		angle=Math.acos((x-origin_x) / l )*180/Math.PI;
			
		    if (y < origin_y)
		    {
		    	angle=-angle;
		    }
		    radian_index = angle;
			double angle_1=Math.toRadians(radian_index);
			touch_x=(int)(origin_x+radius*Math.cos(angle_1));
			touch_y=(int)(origin_y+radius*Math.sin(angle_1));
			if(!g_MainCanvas.SManage.SHero.isSuper){
				
	     // Normal mode uses uneven sectors: left beyond ±110, right -70..70, down above 70 to
	     // below 110, up above -110 to below -70, so horizontal sectors span 140 degrees and
	     // vertical ones 40. E.g. 65 gives right, 75 and 100 give down.
	     if(((angle>=(-180)&&angle<=(-110))||(angle>=(110)&&angle<=180))){    
	    	 if(pointerLEFT) return ;
	    	 // On a direction change the flags are cleared and the previous key is released before
	    	 // the new one is sent, so one stick direction stays pressed.
	    	 if(touch_key!=-3){
	    		 touch_UP=false;
 				touch_DOWN=false;
 				touch_LEFT=false;
 				touch_RIGHT=false;
 				g_MainCanvas.keyReleased(touch_key);
	    		 touch_key=-3;
	    	 }
	    	 // heroKey bits are checked so other directions the hero still holds are released: bit
	    	 // 4 goes with -4, 8 with -1, 0x10 with -2 and 2 with -3.
	    	 if((g_MainCanvas.SManage.SHero.heroKey&4)==4){
	    		 g_MainCanvas.keyReleased( -4);
		    	
	    	 }
	    	 if((g_MainCanvas.SManage.SHero.heroKey&8)==8){
	    		 g_MainCanvas.keyReleased(-1);
		    	 
	    	 }
	    	 if((g_MainCanvas.SManage.SHero.heroKey&0x10)==16){
	    		 g_MainCanvas.keyReleased(-2);
		    	 
	    	 }
	    	 
			// The key is sent on each drag event inside this sector, not only on entering it.
			g_MainCanvas.keyPressed(-3);
			touch_LEFT=true ;
				return ;
				}else
					if((angle>=(-70)&&angle<=(0))||(angle>=(0)&&angle<=(70))){
				if(pointerRIGHT) return ;
					
				if(touch_key!=-4){
				touch_UP=false;
				touch_DOWN=false;
				touch_LEFT=false;
				touch_RIGHT=false;
				g_MainCanvas.keyReleased(touch_key);
	    		 touch_key=-4;
				}
				if((g_MainCanvas.SManage.SHero.heroKey&2)==2){
				g_MainCanvas.keyReleased(-3);
		    	 
	    	 }
	    	 if((g_MainCanvas.SManage.SHero.heroKey&8)==8){
	    		 g_MainCanvas.keyReleased(-1);
		    	 
	    	 }
	    	 if((g_MainCanvas.SManage.SHero.heroKey&0x10)==16){
	    		 g_MainCanvas.keyReleased(-2);
		    	 
	    	 }
				g_MainCanvas.keyPressed(-4);
				touch_RIGHT=true ;
				return ;
				}else
				if((angle>(70)&&angle<=90)||(angle>90&&angle<(110))){
					if(pointerUP) return ;
					
				if(touch_key!=-2){
					touch_UP=false;
					touch_DOWN=false;
					touch_LEFT=false;
					touch_RIGHT=false;
					g_MainCanvas.keyReleased(touch_key);
		    		 touch_key=-2;
					}
				if((g_MainCanvas.SManage.SHero.heroKey&2)==2){
		    		 g_MainCanvas.keyReleased(-3);
			    	 
		    	 }
		    	 if((g_MainCanvas.SManage.SHero.heroKey&8)==8){
		    		 g_MainCanvas.keyReleased(-1);
			    	 
		    	 }
		    	 if((g_MainCanvas.SManage.SHero.heroKey&4)==4){
				    		 g_MainCanvas.keyReleased(-4);
					    	 
				    	 }
				g_MainCanvas.keyPressed(-2);
				touch_DOWN=true ;
				return ;
				}else
					if(((angle>(-110)&&angle<=(-90))||(angle>(-90)&&angle<(-70)))){
						if(pointerUP) return ;
						 
					if(touch_key!=-1){
						touch_UP=false;
						touch_DOWN=false;
						touch_LEFT=false;
						touch_RIGHT=false;
						g_MainCanvas.keyReleased(touch_key);
			    		 touch_key=-1;
						}
			    	 if((g_MainCanvas.SManage.SHero.heroKey&2)==2){
			    		 g_MainCanvas.keyReleased(-3);
				    	 
			    	 }
			    	 if((g_MainCanvas.SManage.SHero.heroKey&4)==4){
					    		 g_MainCanvas.keyReleased(-4);
						    	 
					    	 }
					if((g_MainCanvas.SManage.SHero.heroKey&0x10)==16){
						 g_MainCanvas.keyReleased(-2);
				    	 
			    	 }
					g_MainCanvas.keyPressed(-1);
				 touch_UP=true ;
				 return ;
						}
			}
			else{
				// Super mode reuses the 90-degree sectors and the WIDTH/2 limit of TouchPress,
				// with the same release-then-press steps as normal mode.
				if(x<=WIDTH/2){
					if((angle>=(-135)&&angle<=(-90))||(angle>(-90)&&angle<(-45))){
						if(pointerUP) return ;
						
					if(touch_key!=-1){
							 touch_UP=false;
							 touch_DOWN=false;
							 touch_LEFT=false;
							 touch_RIGHT=false;
							 g_MainCanvas.keyReleased(touch_key);
				    		 touch_key=-1;
							 }
					    	 if((g_MainCanvas.SManage.SHero.heroKey&2)==2){
					    		 g_MainCanvas.keyReleased(-3);
						    	 
					    	 }
					    	 if((g_MainCanvas.SManage.SHero.heroKey&4)==4){
							    		 g_MainCanvas.keyReleased(-4);
								    	 
							    	 }
					    	 if((g_MainCanvas.SManage.SHero.heroKey&0x10)==16){
								 g_MainCanvas.keyReleased(-2);
						    	 
					    	 }
							 
							g_MainCanvas.keyPressed(-1);
						 touch_UP=true ;
						return ;
								}
					else
					if((angle>=45&&angle<=90)||(angle>90&&angle<=135)
							){
						if(pointerDOWN) return ;
						
					if(touch_key!=-2){
								touch_UP=false;
								touch_DOWN=false;
								touch_LEFT=false;
								touch_RIGHT=false;
								g_MainCanvas.keyReleased(touch_key);
					    		 touch_key=-2;
								}
						    	 if((g_MainCanvas.SManage.SHero.heroKey&2)==2){
						    		 g_MainCanvas.keyReleased(-3);
							    	 
						    	 }
						    	 if((g_MainCanvas.SManage.SHero.heroKey&4)==4){
								    		 g_MainCanvas.keyReleased(-4);
									    	 
								    	 }
						    	 if((g_MainCanvas.SManage.SHero.heroKey&8)==8){
									 g_MainCanvas.keyReleased(-1);
							    	 
						    	 }
								g_MainCanvas.keyPressed(-2);
								touch_DOWN=true ;
								return ;
								}else 
						if(((angle>135&&angle<=180)||(angle>=(-180)&&angle<(-135)))){
							if(pointerLEFT) return ;
							
						if(touch_key!=-3){
									touch_UP=false;
									touch_DOWN=false;
									touch_LEFT=false;
									touch_RIGHT=false;
									g_MainCanvas.keyReleased(touch_key);
						    		 touch_key=-3;
									}
							    	 if((g_MainCanvas.SManage.SHero.heroKey&4)==4){
									    		 g_MainCanvas.keyReleased( -4);
										    	 
									    	 }
							    	 if((g_MainCanvas.SManage.SHero.heroKey&8)==8){
										 g_MainCanvas.keyReleased(-1);
								    	 
							    	 }
							    	 if((g_MainCanvas.SManage.SHero.heroKey&0x10)==16){
										 g_MainCanvas.keyReleased(-2);
								    	 
							    	 }
									g_MainCanvas.keyPressed(-3);
									touch_LEFT=true ;
									return ;
							    	}else
									if((angle>=0&&angle<45)||(angle>=(-45)&&angle<0)){
										if(pointerRIGHT) return ;
										
										if(touch_key!=-4){
											touch_UP=false;
											touch_DOWN=false;
											touch_LEFT=false;
											touch_RIGHT=false;
											g_MainCanvas.keyReleased(touch_key);
								    		 touch_key=-4;
											}
										 	if((g_MainCanvas.SManage.SHero.heroKey&2)==2){
									    		 g_MainCanvas.keyReleased(-3);
											    	 
								    	 }
								    	 if((g_MainCanvas.SManage.SHero.heroKey&8)==8){
											 g_MainCanvas.keyReleased(-1);
									    	 
								    	 }
								    	 if((g_MainCanvas.SManage.SHero.heroKey&0x10)==16){
											 g_MainCanvas.keyReleased(-2);
									    	 
								    	 }	
										// Each sector returns after pressing, so a drag event
										// sends at most one direction; a NaN angle matches no
										// sector and sends nothing.
										g_MainCanvas.keyPressed(-4);
										touch_RIGHT=true ;
										return ;
									}
				 
				}}}
		  } 
	
}
